/*
 * Sends form-encoded POST requests for the market-area, stall, sub-category and statistics
 * endpoints of the server. Each public method joins an endpoint path onto
 * ServerConfig.getServiceUrl(), puts its arguments into a string map of form fields, and hands
 * both to the inherited post together with the caller's callback, which receives the result. One
 * shared instance is created lazily in registerInstance and handed to HttpManager.Tornevel. The
 * private constructor means registerInstance is the only way an instance is made.
 */
package com.tornevel.ticket.common.http;

import android.text.TextUtils;

import com.tornevel.ticket.common.config.ServerConfig;

import com.tornevel.ticket.TornevelContext;
import com.tornevel.ticket.common.utils.RSAUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class NongMaoHttp extends Http {


	/**
	 * These paths have no leading slash and are joined by plain string concatenation, so the full
	 * URL is correct only when getServiceUrl() supplies the trailing separator.
	 */
	public static final String METHOD_GET_PZTAREA_LIST = "pztarea/list.htm";//获取片区列表
	public static final String METHOD_GET_PZT_STORE_LIST = "pztstore/list.htm";//获取档口列表
	public static final String METHOD_GETDANGKOUDETAIL = "getDangkouDetail.htm";//获取档口信息详情
	public static final String METHOD_ADDDANGKOU = "addDangkou.htm";//新增档口
	public static final String METHOD_UPDATEDANGKOU = "updateDangkou.htm";//编辑档口信息
	public static final String METHOD_GETSUBPROTYPELIST = "getSubProTypeList.htm";//获取子品类列表
	public static final String METHOD_DELDANGKOU = "delDangkou.htm";//删除档口
	public static final String METHOD_GETDANGKOULIST = "getDangkouList.htm";//获取档口列表
	public static final String METHOD_GET_TOP8_PRODUCT = "pzt/getTop8product.htm";//获取前八品类
	public static final String METHOD_GET_PF_INDEX_DATA = "appv8/getPFIndexData.htm";//获取首页数据
	public static final String METHOD_GET_PATROLTONGJI = "pattongji/getPatrolTongji.htm";//巡查统计
	public static final String METHOD_GET_TAIZHANGTONGJI = "pattongji/getTaizhangTongji.htm";//档口台账统计
	public static final String METHOD_GET_GYL_DATA_STAT = "appv8/getGYLDataStat.htm";//获取供应链数据统计


	/**
	 * Private monitor used only to serialize creation of the single instance, so no outside code
	 * can block on it.
	 */
	private static final Object lock = new Object();
	
	/**
	 * volatile makes a thread that sees a non-null value also see a fully constructed object,
	 * which the double-checked locking in registerInstance relies on.
	 */
	private static volatile NongMaoHttp instance;
	
	private NongMaoHttp(){
		
	}
	
	/**
	 * Safe to call more than once: later calls reuse the existing instance but still hand it to
	 * HttpManager again.
	 */
	public static void registerInstance() {
		if(instance == null){
			synchronized (lock) {
				// The second check is needed because another thread may have created the instance
				// while this one waited for the lock.
				if(instance == null){
					instance = new NongMaoHttp();
				}
			}
		}
		
		// Outside both checks, so it runs on every call, not only the one that created the
		// instance.
		HttpManager.Tornevel.setNongMaoHttp(instance);
	}
	/**
	 * 	获取片区列表
	 */
	public void getPztAreaList(String token,String state,String search, Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PZTAREA_LIST);
		// A HashMap keeps no field order, so nothing here may depend on the order in which
		// parameters reach the server.
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		map.put("state", state);
		// Unlike the list methods below, state and search are put even when empty or null, with no
		// filtering.
		map.put("search", search);
		post(params, map, callback);
	}

	/**
	 * 	获取档口列表，keys 与 areaId 为空时不传
	 */
	public void getPztStoreList(String token,String keys,String areaId,String page, String limit, Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PZT_STORE_LIST);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		// TextUtils.isEmpty is true for both null and "", so either value drops the field. For
		// example, keys="" and areaId="12" sends only token, areaId, page and limit.
		if (!TextUtils.isEmpty(keys)){
			map.put("keys", keys);
		}
		if (!TextUtils.isEmpty(areaId)){
			map.put("areaId", areaId);
		}
		// page and limit are always sent exactly as passed, with no default and no range check.
		map.put("page", page);
		map.put("limit", limit);
		post(params, map, callback);
	}

	/**
	 * 	获取档口信息详情
	 */
	public void getDangkouDetail(String token,String id,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GETDANGKOUDETAIL);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		map.put("id", id);
		post(params, map, callback);
	}
	/**
	 * 	新增档口，密码经 RSA 加密后提交
	 */
	public void addDangkou(String token,String stallName,String compMode,
						   String stallType,String stallPosition,String isOpen,
						   String address,String chandi,String isSelfCheckOrg,
						   String selfCheckCount,String zhaopaiName,String stallProducts,
						   String remark,String stallContact,String stallContactSex,
						   String stallContactPhone,String password,String stallNo,
						   String stallNoDate,String stallNoImgfiles,String xkzCode,
						   String xkzOutdate,String xkzImgpath,String sfzCode,
						   String sfzOutdate,String sfzImgpath,String cardType,
						   String zlaqxy,String scaqxy,String mqsbxy,String imgfiles, String storeIds,
						   Callback.CommonCallback callback){
		// Every argument is copied one-to-one into a field of the same name; only the password is
		// transformed before sending.
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADDDANGKOU);
		Map<String,String> map = new HashMap<>();
		map.put("token", token);
		map.put("stallName", stallName);
		map.put("compMode", compMode);
		map.put("stallType", stallType);
		map.put("stallPosition", stallPosition);
		map.put("isOpen", isOpen);
		map.put("address", address);
		map.put("chandi", chandi);
		map.put("isSelfCheckOrg", isSelfCheckOrg);
		map.put("selfCheckCount", selfCheckCount);
		map.put("zhaopaiName", zhaopaiName);
		map.put("stallProducts", stallProducts);
		map.put("remark", remark);
		map.put("stallContact", stallContact);
		map.put("stallContactSex", stallContactSex);
		map.put("stallContactPhone", stallContactPhone);
		// The plain password never enters the map; only the RSAUtil.encrypt output is sent.
		map.put("password", RSAUtil.encrypt(password));
		map.put("stallNo", stallNo);
		map.put("stallNoDate", stallNoDate);
		map.put("stallNoImgfiles", stallNoImgfiles);
		map.put("xkzCode", xkzCode);
		map.put("xkzOutdate", xkzOutdate);
		map.put("xkzImgpath", xkzImgpath);
		map.put("sfzCode", sfzCode);
		map.put("sfzOutdate", sfzOutdate);
		map.put("sfzImgpath", sfzImgpath);
		map.put("cardType", cardType);
		map.put("zlaqxy", zlaqxy);
		map.put("scaqxy", scaqxy);
		map.put("mqsbxy", mqsbxy);
		map.put("imgfiles", imgfiles);
		map.put("storeIds", storeIds);
		post(params, map, callback);
	}
	/**
	 * 	编辑档口信息
	 */
	public void updateDangkou(String token,String idStr,String stallName,String compMode,
							  String stallType,String stallPosition,String isOpen,
							  String address,String chandi,String isSelfCheckOrg,
							  String selfCheckCount,String zhaopaiName,String stallProducts,
							  String remark,String stallContact,String stallContactSex,
							  String stallContactPhone,String stallNo,String stallNoDate,
							  String stallNoImgfiles,String xkzCode,String xkzOutdate,
							  String xkzImgpath,String sfzCode,String sfzOutdate,
							  String sfzImgpath,String xkzId,String sfzId, String yyzzid, String cardType,
							  String zlaqxy,String scaqxy,String mqsbxy,String imgfiles,
							  String storeIds,Callback.CommonCallback callback){
		// Sends the same stall fields as addDangkou, minus the password, plus idStr and the xkzId,
		// sfzId and yyzzid fields.
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATEDANGKOU);
		Map<String,String> map = new HashMap<>();
		map.put("token", token);
		// idStr is passed through unchanged and unchecked.
		map.put("idStr", idStr);
		map.put("stallName", stallName);
		map.put("compMode", compMode);
		map.put("stallType", stallType);
		map.put("stallPosition", stallPosition);
		map.put("isOpen", isOpen);
		map.put("address", address);
		map.put("chandi", chandi);
		map.put("isSelfCheckOrg", isSelfCheckOrg);
		map.put("selfCheckCount", selfCheckCount);
		map.put("zhaopaiName", zhaopaiName);
		map.put("stallProducts", stallProducts);
		map.put("remark", remark);
		map.put("stallContact", stallContact);
		map.put("stallContactSex", stallContactSex);
		map.put("stallContactPhone", stallContactPhone);
		map.put("stallNo", stallNo);
		map.put("stallNoDate", stallNoDate);
		map.put("stallNoImgfiles", stallNoImgfiles);
		map.put("xkzCode", xkzCode);
		map.put("xkzOutdate", xkzOutdate);
		map.put("xkzImgpath", xkzImgpath);
		map.put("sfzCode", sfzCode);
		map.put("sfzOutdate", sfzOutdate);
		map.put("sfzImgpath", sfzImgpath);
		map.put("xkzId", xkzId);
		map.put("sfzId", sfzId);
		map.put("yyzzid", yyzzid);
		map.put("cardType", cardType);
		map.put("zlaqxy", zlaqxy);
		map.put("scaqxy", scaqxy);
		map.put("mqsbxy", mqsbxy);
		map.put("imgfiles", imgfiles);
		map.put("storeIds", storeIds);
		post(params, map, callback);
	}
	/**
	 * 	获取子品类列表，已登录时附带当前用户令牌
	 */
	public void getSubProTypeList(String pTypeId,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GETSUBPROTYPELIST);
		Map<String,String> map = new HashMap<String,String>();
		// The token comes from the logged-in user rather than a parameter. With no current user,
		// the request carries only pTypeId.
		if (TornevelContext.getInstance().getCurrentUser() != null){
			map.put("token", TornevelContext.getInstance().getCurrentUser().getToken());
		}
		map.put("pTypeId", pTypeId);
		post(params, map, callback);
	}
	/**
	 * 	删除档口
	 */
	public void delDangkou(String token,String id,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DELDANGKOU);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		map.put("id", id);
		post(params, map, callback);
	}
	
	/**
	 * 	获取档口列表，keys、areaId、showTop 为空时不传
	 */
	public void getDangkouList(String token,String keys,String areaId,String showTop,String page,String limit,Callback.CommonCallback callback){
		// Same optional-field rule as getPztStoreList with one more optional field. For example,
		// keys=null, areaId="" and showTop="1" sends token, showTop, page and limit.
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() +  METHOD_GETDANGKOULIST);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		if (!TextUtils.isEmpty(keys)){
			map.put("keys", keys);
		}
		if (!TextUtils.isEmpty(areaId)){
			map.put("areaId", areaId);
		}
		if (!TextUtils.isEmpty(showTop)){
			map.put("showTop", showTop);
		}
		map.put("page", page);
		map.put("limit", limit);
		post(params, map, callback);
	}

	/**
	 * All four arguments are always sent, empty or not.
	 */
	public void getGYLDataStat(String token,String yue,String limit,String type,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() +  METHOD_GET_GYL_DATA_STAT);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		map.put("yue", yue);
		map.put("limit", limit);
		map.put("type", type);
		post(params, map, callback);
	}

	/**
	 * Sends only token and yue.
	 */
	public void getTop8product(String token,String yue,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() +  METHOD_GET_TOP8_PRODUCT);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		map.put("yue", yue);
		post(params, map, callback);
	}
	
	/**
	 * This and the two statistics calls below send the token as their only field.
	 */
	public void getPFIndexData(String token,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() +  METHOD_GET_PF_INDEX_DATA);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		post(params, map, callback);
	}
	
	public void getPatrolTongji(String token,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() +  METHOD_GET_PATROLTONGJI);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		post(params, map, callback);
	}
	
	public void getTaizhangTongji(String token,Callback.CommonCallback callback){
		RequestParams params = new RequestParams(ServerConfig.getServiceUrl() +  METHOD_GET_TAIZHANGTONGJI);
		Map<String,String> map = new HashMap<String,String>();
		map.put("token", token);
		post(params, map, callback);
	}
}
