/*
 * Builds and sends form-style requests to the server's service endpoints for the tourupinuse,
 * tourupin, caizhai, huanjing and dikuai record groups. registerInstance lazily creates the one
 * instance and passes it to HttpManager.Tornevel. Each request method appends a METHOD_ path
 * constant to ServerConfig.getServiceUrl() and wraps the URL in an xUtils RequestParams. It then
 * fills a String map with the token and its own fields, and passes both, with the caller's
 * callback, to the inherited post. Every request method returns void, so any result reaches the
 * caller only through the callback; several also read the current user's hashcode from
 * TornevelContext at call time.
 */
package com.tornevel.ticket.common.http;

import android.text.TextUtils;

import com.tornevel.ticket.common.config.ServerConfig;

import com.tornevel.ticket.TornevelContext;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Holds no per-request state: each method builds a fresh RequestParams and map, so concurrent
 * calls share nothing beyond the static instance.
 */
public class ZhongZhiHttp extends Http {

	private ZhongZhiHttp(){
		
	}
	
	/**
	 * volatile ensures a thread that sees a non-null value in the unlocked first check also sees a
	 * fully constructed object; without it that check could return a partly published reference.
	 */
	private static volatile ZhongZhiHttp instance;
	/**
	 * A private monitor used only here, so no outside code can hold this lock and delay
	 * registration.
	 */
	private static final Object lock = new Object();
	
	/**
	 * This is the only way an instance is created, because the constructor is private. It must run
	 * before HttpManager.Tornevel is used for these calls.
	 */
	public static void registerInstance(){
		
		// double-checked locking
		if (instance==null){
            synchronized (lock) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from each creating an object; the later one finds the field set and leaves
                // it.
                if (instance == null) {
                    instance = new ZhongZhiHttp();
                }
            }
        }
		
		// Runs on every call and outside the lock, so calling registerInstance again re-passes the
		// same object rather than a new one.
		HttpManager.Tornevel.setZhongZhiHttp(instance);
	}
	
	/**
	 * The service root (ServerConfig.getServiceUrl(), read at each call) ends in "/" and the
	 * method paths have no leading slash. For example, root + "dikuai/search.htm" gives
	 * ".../tornevel_api_service/dikuai/search.htm".
	 */
	public static final String METHOD_GET_DIKUAI = "dikuai/getDikuai.htm";
	/**
	 * URLs are plain string concatenation, so each constant's text, prefix included, decides the
	 * final path exactly as written.
	 */
	public static final String METHOD_SEARCH_TOURUPINUSE = "tourupinuse/search.htm";//种做记录
	public static final String METHOD_UPDATE_TOURUPINUSE = "tourupinuse/updateTourupinuse.htm";//种做记录
	public static final String METHOD_ADD_TOURUPINUSE = "tourupinuse/addTourupinuse.htm";//种做记录
	public static final String METHOD_DEL_TOURUPINUSE = "tourupinuse/delTourupinuse.htm";//种做记录
	public static final String METHOD_GET_TOURUPINUSE = "tourupinuse/getTourupinuse.htm";//种做记录
	/**
	 * The tourupin constants, along with METHOD_GET_TOURUNPIN_LIST and METHOD_CAIZAI_LIST, have no
	 * folder prefix, so they resolve directly under the service root rather than under a subpath.
	 */
	public static final String METHOD_UPDATE_TOURUPIN = "updateSaveTourupin.htm";//种养材料
	public static final String METHOD_ADD_TOURUPIN = "addTourupin.htm";//种养材料
	public static final String METHOD_DEL_TOURUPIN = "delTourupin.htm";//种养材料
	public static final String METHOD_GET_TOURUPIN = "getTourupin.htm";//种养材料
	public static final String METHOD_DIKUAI_SEARCH = "dikuai/search.htm";//地块信息
	public static final String METHOD_ADD_DIKUAI = "dikuai/addDikuai.htm";//地块信息
	public static final String METHOD_UPDATE_DIKUAI = "dikuai/updateDikuai.htm";//地块信息
	public static final String METHOD_GET_TOURUNPIN_LIST = "getTourupinAndCerList.htm";//投入品
	public static final String METHOD_SAVE_DIKUAI_LSBS = "dikuai/saveDikuaiLabs.htm";//保存地块标识
	public static final String METHOD_DEL_DIKUAI = "dikuai/delDikuai.htm";//地块信息
	public static final String METHOD_ADD_CAIZAI = "caizhai/addCaizhai.htm";
	public static final String METHOD_GET_CAIZAI = "caizhai/getCaizhai.htm";
	public static final String METHOD_CAIZAI_LIST = "getcaizaiList.htm";
	public static final String METHOD_DEL_CAIZAI = "caizhai/delCaizhai.htm";//删除采摘记录
	public static final String METHOD_UPDATE_CAIZAI = "caizhai/updateCaizhai.htm";
	public static final String METHOD_HUANJING_SEARCH = "huanjing/search.htm";
	public static final String METHOD_UPDATE_HUANJING = "huanjing/updateHuanjing.htm";
	public static final String METHOD_ADD_HUANJING = "huanjing/addHuanjing.htm";
	public static final String METHOD_GET_HUANJING = "huanjing/getHuanjing.htm";
	public static final String METHOD_DEL_HUANJING = "huanjing/delHuanjing.htm";
	
	
	/**
	 * Sends only token and id, without the hashcode that the update and search calls for the same
	 * group add.
	 */
	public void getTourupinuse(String token, String id, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_GET_TOURUPINUSE;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();

		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * Same form as getTourupinuse but posted to the delete path; the record affected is chosen
	 * only by id.
	 */
	public void delTourupinuse(String token, String id, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_DEL_TOURUPINUSE;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();

		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * Parameter names differ from the form keys: quantity goes as "number". Keep that pairing if
	 * you reorder the arguments.
	 */
	public void updateTourupinuse(String token, String useType, String id, String dkId, String useTime, String worker, 
			String trp_id, String pici, String quantity, String unit, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_UPDATE_TOURUPINUSE;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// If getCurrentUser() returns null, this line throws NullPointerException before post is
		// reached, so no request is sent; the same holds for every method here that puts
		// "hashcode".
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("type",useType);
		map.put("id",id);
		map.put("dk_id",dkId);
		map.put("useTime",useTime);
		map.put("worker",worker);
		map.put("trp_id",trp_id);
		map.put("pici",pici);
		map.put("number",quantity);
		map.put("unit",unit);
		post(requestParams,map, callback);
	}
	
	/**
	 * The whole record travels as one string under "detail"; this method neither checks nor
	 * encodes it, so its format is set entirely by the caller.
	 */
	public void addTourupinuse(String token, String type, String data, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_ADD_TOURUPINUSE;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type",type);
		map.put("detail",data);
		
		post(requestParams,map, callback);
	}
	
	
	/**
	 * dkname is sent under "name" and is put even when null or empty, unlike searchDikuai and
	 * getcaizaiList, which drop an empty name key.
	 */
	public void searchTourupinUse(String token,String type, String dkname, String page, String limit, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_SEARCH_TOURUPINUSE;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type",type);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		// time1 and time2 are always sent with fixed empty values, so callers of this method
		// cannot set them.
		map.put("time1","");
		map.put("time2","");
		map.put("name",dkname);
		map.put("page",page);
		map.put("limit",limit);
		post(requestParams,map, callback);
	}
	
	
	/**
	 * The record being updated is identified by "id".
	 */
	public void updateSaveTourupin(String token, String type, String id, String name, String leibie, String shangbiao, 
			String unit, String guige, String expday, String price, String procorp, String prodress, 
			String imgs, Callback.CommonCallback callback) {
		// Several arguments go under different keys: guige as "spec", expday as "outday", procorp
		// as "pentityname" and prodress as "pentityaddress".
		String url = ServerConfig.getServiceUrl() + METHOD_UPDATE_TOURUPIN;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();

		map.put("token", token);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("type",type);
		map.put("id",id);
		map.put("name",name);
		map.put("leibie",leibie);
		map.put("shangbiao",shangbiao);
		map.put("unit",unit);
		map.put("spec",guige);
		map.put("outday",expday);
		map.put("price",price);
		map.put("pentityname",procorp);
		map.put("pentityaddress",prodress);
		map.put("imgs",imgs);
		post(requestParams,map, callback);
	}
	
	
	/**
	 * Sends the same keys as updateSaveTourupin except that "code" takes the place of "id", so a
	 * new key added to one is not picked up by the other.
	 */
	public void addTourupin(String token, String type, String code, String name, String leibie, String shangbiao, String unit, 
			String guige, String expday, String price, String procorp, String prodress, String imgs, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_ADD_TOURUPIN;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("type",type);
		map.put("code",code);
		map.put("name",name);
		map.put("leibie",leibie);
		map.put("shangbiao",shangbiao);
		map.put("unit",unit);
		map.put("spec",guige);
		map.put("outday",expday);
		map.put("price",price);
		map.put("pentityname",procorp);
		map.put("pentityaddress",prodress);
		map.put("imgs",imgs);
		post(requestParams,map, callback);
	}
	
	
	/**
	 * Puts hashcode as well as token and id, unlike delTourupin, which sends only token and id.
	 */
	public void getTourupin(String token,String id,Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_GET_TOURUPIN;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	public void delTourupin(String token,String id,Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_DEL_TOURUPIN;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * Posts token and id only; no hashcode is attached for caizhai deletes.
	 */
	public void delCaizhai(String token,String id,Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_DEL_CAIZAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * Same two keys as delCaizhai, sent to the get path.
	 */
	public void getCaizhai(String token,String id,Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_GET_CAIZAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * No type or hashcode is sent for this list, only token, the optional name filter and paging
	 * values.
	 */
	public void getcaizaiList(String token, String dkname, String page, String limit, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_CAIZAI_LIST;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		
		// TextUtils.isEmpty is true for null or "", so either value omits the "dkname" key
		// entirely; a value of " " is not empty and is sent as is.
		if (!TextUtils.isEmpty(dkname)) {
			map.put("dkname",dkname);
		}

		map.put("page",page);
		map.put("limit",limit);

		post(requestParams,map, callback);
	}
	
	/**
	 * product is sent as "proname" while procode keeps its own name; no hashcode is attached here,
	 * unlike updateHuanjing.
	 */
	public void updateCaizhai(String token, String id, String dk_id, String product, String procode, String number, 
			String unit, String czTime, String worker, String remark, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_UPDATE_CAIZAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",id);
		map.put("dk_id",dk_id);
		map.put("proname",product);
		map.put("procode",procode);
		map.put("number",number);
		map.put("unit",unit);
		map.put("czTime",czTime);
		map.put("worker",worker);
		map.put("remark",remark);
		
		post(requestParams,map, callback);
	}
	
	/**
	 * Like addTourupinuse but without a type: the record string goes under "detail" with only the
	 * token beside it.
	 */
	public void addCaizhai(String token,  String data, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_ADD_CAIZAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("detail",data);
		post(requestParams,map, callback);
	}
	
	/**
	 * Every field is put unconditionally, so a null argument becomes a null value in the map, and
	 * post decides how that is sent.
	 */
	public void updateHuanjing(String token, String id, String dk_id, String cjTime, String wendu, 
			String shidu, String turang, String imgs, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_UPDATE_HUANJING;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("id",id);
		map.put("dk_id",dk_id);
		map.put("cjTime",cjTime);
		map.put("wendu",wendu);
		map.put("shidu",shidu);
		map.put("turang",turang);
		map.put("imgs",imgs);
		post(requestParams,map, callback);
	}
	
	/**
	 * Same token-plus-"detail" shape as addCaizhai, posted to the huanjing add path.
	 */
	public void addHuanjing(String token, String data, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_ADD_HUANJING;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("detail",data);
		post(requestParams,map, callback);
	}
	
	/**
	 * Sends token and id only; the user's hashcode is not read here.
	 */
	public void getHuanjing(String token, String id, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_GET_HUANJING;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	public void delHuanjing(String token, String id, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_DEL_HUANJING;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * Filters by type and hashcode only; unlike the dikuai and tourupinuse searches it takes no
	 * name argument.
	 */
	public void searchHuanjing(String token, String type, String page, String limit, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_HUANJING_SEARCH;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("type",type);
		map.put("token", token);
		map.put("page",page);
		map.put("limit",limit);
		post(requestParams,map, callback);
	}	

	/**
	 * currdiid goes as "id", and lng and lat are always sent as "longitude" and "latitude", even
	 * when empty, unlike updateDikuai, which skips empty coordinates.
	 */
	public void saveDikuaiLabs(String token,String currdiid,String lng,String lat, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_SAVE_DIKUAI_LSBS;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",currdiid);
		map.put("longitude",lng);
		map.put("latitude",lat);
		post(requestParams,map, callback);
	}
	
	/**
	 * Arguments map to different keys: leixing to "type", bianhao to "code", name to "dkname",
	 * local to "location" and mianji to "area".
	 */
	public void updateDikuai(String token,String currdiid,String leixing,String bianhao,String name,String local,
			String mianji,String source,String master,String usage,String jingdu,String weidu,String imgsdata, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_UPDATE_DIKUAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("id",currdiid);
		map.put("type",leixing);
		map.put("code",bianhao);
		map.put("dkname",name);
		map.put("location",local);
		map.put("area",mianji);
		map.put("source",source);
		map.put("master",master);
		map.put("usage",usage);
		// Each coordinate is checked separately, so jingdu "" with weidu "30.5" sends only
		// "latitude", and the request carries a half pair.
		if (!TextUtils.isEmpty(jingdu)) {
			map.put("longitude",jingdu);
		}
		if (!TextUtils.isEmpty(weidu)) {
			map.put("latitude",weidu);
		}
		
		// imgs is put even when imgsdata is null or empty, unlike the coordinates above it.
		map.put("imgs",imgsdata);
		
		post(requestParams,map, callback);
	}
	
	public void delDikuai(String token,String currdiid, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_DEL_DIKUAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id",currdiid);
		post(requestParams,map, callback);
	}
	
	/**
	 * Sends type alongside token and id, the only single-record get here that does so.
	 */
	public void getDikuai(String token,String type,String id,Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_GET_DIKUAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type",type);
		map.put("id",id);
		post(requestParams,map, callback);
	}
	
	/**
	 * Sends the same keys and skip rules as updateDikuai except that there is no "id".
	 */
	public void addDikuai(String token, String type, String code, String name, String local,
			String mianji, String source, String master, String usage, String jingdu, String weidu, 
			String imgsdata, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_ADD_DIKUAI;
		RequestParams requestParams = new RequestParams(url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		map.put("type",type);
		map.put("code",code);
		map.put("dkname",name);
		map.put("location",local);
		map.put("area",mianji);
		map.put("source",source);
		map.put("master",master);
		map.put("usage",usage);
		
		if (!TextUtils.isEmpty(jingdu)) {
			map.put("longitude",jingdu);
		}
		
		if (!TextUtils.isEmpty(weidu)) {
			map.put("latitude",weidu);
		}
		
		map.put("imgs",imgsdata);
		
		post(requestParams,map, callback);
	}
	
	public void searchDikuai(String token, String type, String dkname, String page, String limit, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_DIKUAI_SEARCH;
		RequestParams requestParams = new RequestParams(url);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type",type);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		
		if (!TextUtils.isEmpty(dkname)) {
			map.put("dkname",dkname);
		}

		// A fixed "app" value goes with every dikuai search; callers cannot change or omit it.
		map.put("app","app");
		map.put("page",page);
		map.put("limit",limit);

		post(requestParams,map, callback);
	}
	
	/**
	 * Mirrors searchDikuai, including the fixed "app" key, but the optional filter is sent under
	 * "name" rather than "dkname".
	 */
	public void getTourupinAndCerList(String token, String type, String name,
			String page,String limit, Callback.CommonCallback callback) {
		String url = ServerConfig.getServiceUrl() + METHOD_GET_TOURUNPIN_LIST;
		RequestParams requestParams = new RequestParams(url);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type",type);
		map.put("hashcode",TornevelContext.getInstance().getCurrentUser().getHashcode());
		
		if (!TextUtils.isEmpty(name)) {
			map.put("name",name);
		}

		map.put("app","app");
		map.put("page",page);
		map.put("limit",limit);

		post(requestParams,map, callback);
	}
}
