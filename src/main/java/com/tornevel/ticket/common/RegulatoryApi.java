/*
 * Each server call is wrapped in one method. The public method picks the method name and fields,
 * and params builds the request address from that name. The text fields go into a fresh HashMap of
 * strings, while local image files, where a call takes them, go straight onto the RequestParams.
 * post then hands map and params to MD5.md5Params before sending. Numbers are turned into text
 * with String.valueOf before they enter the map. One HttpUtils, made in the constructor with the
 * chosen timeout, is shared by every call from the instance, and each call builds its own map and
 * RequestParams, so calls keep no request state between them.
 */
package com.tornevel.ticket.common;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tornevel.ticket.common.config.ServerConfig;
import com.tornevel.ticket.common.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 接口调用 (the oldest version's client): each call posts its fields to
 * ServerConfig.getServiceUrl() + "regulatory/" + the method name + ".htm", signed by
 * MD5.md5Params, through xUtils 2's HttpUtils. Replies carry "statusCode" ("0" success, "3" token
 * not valid, "500" system error) and "result"; they reach the RequestCallBack on the main thread.
 * Image lists send each local file among them (other entries, such as a web address, are left
 * out) as a multipart request. Calls that send the same fields share one of the private post
 * methods at the end, which takes the method name.
 */
public class RegulatoryApi {

	/** 接口路径 (below the service root) */
	public static final String PATH = "regulatory/";

	private Context mContext;
	/**
	 * Shared by every request this instance sends. Its timeout is fixed when the instance is made,
	 * so a different timeout needs a new RegulatoryApi.
	 */
	private HttpUtils http;

	public RegulatoryApi(Context context) {
		// Defaults the timeout to 1000 * 10 = 10 000 ms.
		this(context, 1000 * 10);
	}

	/**
	 * @param timeout 连接超时 (ms)
	 */
	public RegulatoryApi(Context context, int timeout) {
		mContext = context;
		http = new HttpUtils(timeout);
	}

	/**
	 * Every public method ends here, with all text fields in map and only the address and any
	 * files in params. Nothing in this class copies map entries into params, so the two meet only
	 * in MD5.md5Params, just before HttpUtils sends the POST with the callback unchanged.
	 */
	private void post(Map<String, String> map, RequestParams params, RequestCallBack<Object> callBack) {
		MD5.md5Params(map, params);
		http.send(HttpMethod.POST, params, callBack);
	}

	/**
	 * Joins the service root, PATH and the method name with no separator added. For a root R
	 * ending in a slash, params("GetOrderList") targets R + "regulatory/GetOrderList.htm"; the
	 * method name is used verbatim, case included.
	 */
	private RequestParams params(String method) {
		return new RequestParams(ServerConfig.getServiceUrl() + PATH + method + ".htm");
	}

	/**
	 * Adds each path that names an existing regular file under the same key, one body parameter
	 * per file, and skips the rest without error.
	 */
	private void addFiles(RequestParams params, String key, ArrayList<String> paths) {
		if (paths != null) {
			for (String path : paths) {
				// Example: for paths [a local photo that exists, null, a web address], only the
				// photo is added. A deleted file or a directory is also dropped, since isFile is
				// false for both.
				if (path != null && new File(path).isFile()) {
					params.addBodyParameter(key, new File(path));
				}
			}
		}
		// Multipart is turned on even when paths is null or no entry passed the check, so calls
		// that take image lists always go out as multipart.
		params.setMultipart(true);
	}

	/**
	 * Sends the seven string arguments as fields unchanged; a null argument reaches the map as a
	 * null value, since HashMap accepts them.
	 */
	public void AddAuditedGoods(String token, String code, String name, String spec, String pEntityName, String outday, String unit, RequestCallBack<Object> callBack) {
		RequestParams params = params("AddAuditedGoods");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("code", code);
		map.put("name", name);
		map.put("spec", spec);
		map.put("pEntityName", pEntityName);
		map.put("outday", outday);
		map.put("unit", unit);
		post(map, params, callBack);
	}

	public void AddOrder(String token, String code, String name, String manager, String tel, String address, double totalMoney, String detail, String entityCode, String entityName, String userRealName, String entityTel, String entityAddress, int billtype, int protype, RequestCallBack<Object> callBack) {
		RequestParams params = params("AddOrder");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("code", code);
		map.put("name", name);
		map.put("manager", manager);
		map.put("tel", tel);
		map.put("address", address);
		// String.valueOf of a double may use exponent form: 100 becomes "100.0" but 10 000 000
		// becomes "1.0E7", and that text is what is sent.
		map.put("totalMoney", String.valueOf(totalMoney));
		map.put("detail", detail);
		map.put("entityCode", entityCode);
		map.put("entityName", entityName);
		map.put("userRealName", userRealName);
		map.put("entityTel", entityTel);
		map.put("entityAddress", entityAddress);
		// billtype and protype go as plain decimal text, for example 2 as "2".
		map.put("billtype", String.valueOf(billtype));
		map.put("protype", String.valueOf(protype));
		post(map, params, callBack);
	}

	/**
	 * Shares postKeysMinid with GetCustomerList, so both send token, type, keys, minid and
	 * pageSize and differ only in the method name.
	 */
	public void GetAuditedGoodsList(String token, int type, String keys, int minid, int pageSize, RequestCallBack<Object> callBack) {
		postKeysMinid("GetAuditedGoodsList", token, type, keys, minid, pageSize, callBack);
	}

	public void GetCustomerList(String token, int type, String keys, int minid, int pageSize, RequestCallBack<Object> callBack) {
		postKeysMinid("GetCustomerList", token, type, keys, minid, pageSize, callBack);
	}

	/**
	 * isself is passed through as text, while id, billtype and protype are ints converted with
	 * String.valueOf.
	 */
	public void GetOrderDetail(String token, int id, int billtype, int protype, String isself, RequestCallBack<Object> callBack) {
		RequestParams params = params("GetOrderDetail");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", String.valueOf(id));
		map.put("billtype", String.valueOf(billtype));
		map.put("protype", String.valueOf(protype));
		map.put("isself", isself);
		post(map, params, callBack);
	}

	/**
	 * yearmonth is sent as given, with no format check; keys and yearmonth may be null, which
	 * HashMap stores.
	 */
	public void GetOrderList(String token, int billtype, String keys, String yearmonth, int protype, int minid, int pageSize, RequestCallBack<Object> callBack) {
		RequestParams params = params("GetOrderList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("billtype", String.valueOf(billtype));
		map.put("keys", keys);
		map.put("yearmonth", yearmonth);
		map.put("protype", String.valueOf(protype));
		map.put("minid", String.valueOf(minid));
		map.put("pageSize", String.valueOf(pageSize));
		post(map, params, callBack);
	}

	public void SetOrderState(String token, int id, int protype, RequestCallBack<Object> callBack) {
		RequestParams params = params("SetOrderState");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", String.valueOf(id));
		map.put("protype", String.valueOf(protype));
		post(map, params, callBack);
	}

	public void addCustomer(String token, int type, String customerCode, String customername, String manager, String tel, String address, RequestCallBack<Object> callBack) {
		RequestParams params = params("addCustomer");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type", String.valueOf(type));
		map.put("customerCode", customerCode);
		map.put("customername", customername);
		map.put("manager", manager);
		map.put("tel", tel);
		map.put("address", address);
		post(map, params, callBack);
	}

	public void addFriend(String token, String friendName, RequestCallBack<Object> callBack) {
		RequestParams params = params("addFriend");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("friendName", friendName);
		post(map, params, callBack);
	}

	/**
	 * portrait, latitude and longitude arrive as strings and are sent unchanged, unlike
	 * nearEntityList and getCompanyYellowPages, which take coordinates as doubles.
	 */
	public void addWorkScene(String token, String userRealName, String portrait, String content, String latitude, String longitude, String address, ArrayList<String> imgfiles, String compNo, String compName, RequestCallBack<Object> callBack) {
		RequestParams params = params("addWorkScene");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("userRealName", userRealName);
		map.put("portrait", portrait);
		map.put("content", content);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("address", address);
		// The position of this call does not matter: addFiles touches only params, and the map
		// entries before and after it are all read later in post.
		addFiles(params, "imgfiles", imgfiles);
		map.put("compNo", compNo);
		map.put("compName", compName);
		post(map, params, callBack);
	}

	public void addWorkSceneComment(String token, String id, String content, String userRealName, String portrait, RequestCallBack<Object> callBack) {
		RequestParams params = params("addWorkSceneComment");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", id);
		map.put("content", content);
		map.put("userRealName", userRealName);
		map.put("portrait", portrait);
		post(map, params, callBack);
	}

	/**
	 * One of three callers of postKeysPage, with entityList and guanzhuEntityList; all three send
	 * token, keys, page and pageSize.
	 */
	public void contactSearch(String token, String keys, int page, int pageSize, RequestCallBack<Object> callBack) {
		postKeysPage("contactSearch", token, keys, page, pageSize, callBack);
	}

	public void createGroup(String token, String groupName, RequestCallBack<Object> callBack) {
		RequestParams params = params("createGroup");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("groupName", groupName);
		post(map, params, callBack);
	}

	/**
	 * delWorkScene, deleteWorkSceneComment, entityView and getAddressBook all go through
	 * postTokenId and send only token and id.
	 */
	public void delWorkScene(String token, String id, RequestCallBack<Object> callBack) {
		postTokenId("delWorkScene", token, id, callBack);
	}

	public void deleteWorkSceneComment(String token, String id, RequestCallBack<Object> callBack) {
		postTokenId("deleteWorkSceneComment", token, id, callBack);
	}

	public void entityList(String token, String keys, int page, int pageSize, RequestCallBack<Object> callBack) {
		postKeysPage("entityList", token, keys, page, pageSize, callBack);
	}

	public void entityView(String token, String id, RequestCallBack<Object> callBack) {
		postTokenId("entityView", token, id, callBack);
	}

	public void getAddressBook(String token, String id, RequestCallBack<Object> callBack) {
		postTokenId("getAddressBook", token, id, callBack);
	}

	/**
	 * getBaseType, getFriends and getGroups send the token alone, through postToken.
	 */
	public void getBaseType(String token, RequestCallBack<Object> callBack) {
		postToken("getBaseType", token, callBack);
	}

	/**
	 * No token is sent: postIndexTop puts only hot, longitude, latitude and pageSize in the map,
	 * and getSellIndexTop does the same.
	 */
	public void getBuyIndexTop(int hot, double longitude, double latitude, int pageSize, RequestCallBack<Object> callBack) {
		postIndexTop("getBuyIndexTop", hot, longitude, latitude, pageSize, callBack);
	}

	/**
	 * id is a long sent through String.valueOf, so 0 goes as "0" instead of being left out.
	 */
	public void getCaiGouList(String token, String productType, long id, String stepcode, String proname, String entitytype, RequestCallBack<Object> callBack) {
		postSupplyList("getCaiGouList", token, productType, id, stepcode, proname, entitytype, callBack);
	}

	/**
	 * Coordinates arrive as doubles: 120.0 is sent as "120.0", while a value below 0.001, such as
	 * 0.0005, goes in exponent form as "5.0E-4".
	 */
	public void getCompanyYellowPages(String token, String searchKey, int page, int pageSize, double longitude, double latitude, String stepcode, String productType, String entitytype, RequestCallBack<Object> callBack) {
		RequestParams params = params("getCompanyYellowPages");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("searchKey", searchKey);
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("longitude", String.valueOf(longitude));
		map.put("latitude", String.valueOf(latitude));
		map.put("stepcode", stepcode);
		map.put("productType", productType);
		map.put("entitytype", entitytype);
		post(map, params, callBack);
	}

	public void getFriends(String token, RequestCallBack<Object> callBack) {
		postToken("getFriends", token, callBack);
	}

	public void getGongYingList(String token, String productType, long id, String stepcode, String proname, String entitytype, RequestCallBack<Object> callBack) {
		postSupplyList("getGongYingList", token, productType, id, stepcode, proname, entitytype, callBack);
	}

	public void getGoodsBaseInfo(String token, String barcode, RequestCallBack<Object> callBack) {
		RequestParams params = params("getGoodsBaseInfo");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("barcode", barcode);
		post(map, params, callBack);
	}

	public void getGroupInfo(String token, String groupId, RequestCallBack<Object> callBack) {
		RequestParams params = params("getGroupInfo");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("groupId", groupId);
		post(map, params, callBack);
	}

	public void getGroups(String token, RequestCallBack<Object> callBack) {
		postToken("getGroups", token, callBack);
	}

	public void getMyCaiGouList(String token, String productType, long id, String stepcode, String proname, RequestCallBack<Object> callBack) {
		postMySupplyList("getMyCaiGouList", token, productType, id, stepcode, proname, callBack);
	}

	public void getMyGongYingList(String token, String productType, long id, String stepcode, String proname, RequestCallBack<Object> callBack) {
		postMySupplyList("getMyGongYingList", token, productType, id, stepcode, proname, callBack);
	}

	/**
	 * getProductType and getSystemMeasureunit send an empty map and no token, but the request
	 * still passes through post and MD5.md5Params.
	 */
	public void getProductType(RequestCallBack<Object> callBack) {
		RequestParams params = params("getProductType");
		Map<String, String> map = new HashMap<String, String>();
		post(map, params, callBack);
	}

	public void getSellIndexTop(int hot, double longitude, double latitude, int pageSize, RequestCallBack<Object> callBack) {
		postIndexTop("getSellIndexTop", hot, longitude, latitude, pageSize, callBack);
	}

	public void getSystemMeasureunit(RequestCallBack<Object> callBack) {
		RequestParams params = params("getSystemMeasureunit");
		Map<String, String> map = new HashMap<String, String>();
		post(map, params, callBack);
	}

	public void getUserInfo(String token, String userId, RequestCallBack<Object> callBack) {
		RequestParams params = params("getUserInfo");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("userId", userId);
		post(map, params, callBack);
	}

	public void getWorkSceneList(String token, String compNo, int page, int pageSize, RequestCallBack<Object> callBack) {
		RequestParams params = params("getWorkSceneList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("compNo", compNo);
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		post(map, params, callBack);
	}

	/**
	 * type is an int sent as decimal text, for example 1 as "1", whereas zanWorkScene takes its
	 * type as a String.
	 */
	public void guanzhuEntity(String token, String compNo, int type, RequestCallBack<Object> callBack) {
		RequestParams params = params("guanzhuEntity");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("compNo", compNo);
		map.put("type", String.valueOf(type));
		post(map, params, callBack);
	}

	public void guanzhuEntityList(String token, String keys, int page, int pageSize, RequestCallBack<Object> callBack) {
		postKeysPage("guanzhuEntityList", token, keys, page, pageSize, callBack);
	}

	/**
	 * distance is a long, so no fractional distance can be passed; page and pageSize are ints sent
	 * as decimal text.
	 */
	public void nearEntityList(String token, int page, int pageSize, double longitude, double latitude, long distance, RequestCallBack<Object> callBack) {
		RequestParams params = params("nearEntityList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		map.put("longitude", String.valueOf(longitude));
		map.put("latitude", String.valueOf(latitude));
		map.put("distance", String.valueOf(distance));
		post(map, params, callBack);
	}

	/**
	 * Unlike addFiles, the file is added with no isFile check, so whatever File is passed is put
	 * on the request as it is.
	 */
	public void picUpload(String token, File file, RequestCallBack<Object> callBack) {
		RequestParams params = params("picUpload");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		params.addBodyParameter("file", file);
		// Multipart is set here directly because this call does not go through addFiles.
		params.setMultipart(true);
		post(map, params, callBack);
	}

	public void publishMsg(String token, String msgType, String scanStr, String extra, String content, RequestCallBack<Object> callBack) {
		RequestParams params = params("publishMsg");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("msgType", msgType);
		map.put("scanStr", scanStr);
		map.put("extra", extra);
		map.put("content", content);
		post(map, params, callBack);
	}

	/**
	 * Sends 19 text fields plus the images; longitude and latitude are strings here and pass
	 * through unconverted.
	 */
	public void publishProductSupply(String token, String ptypeId, String ptypeName, String procode, String proname, String guige, String shuliang, String danwei, String chandi, String validdate, String danjia, String detail, String isShow, String addressCode, String address, String longitude, String latitude, String userRealName, String entityName, ArrayList<String> imgfiles, RequestCallBack<Object> callBack) {
		RequestParams params = params("publishProductSupply");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("ptypeId", ptypeId);
		map.put("ptypeName", ptypeName);
		map.put("procode", procode);
		map.put("proname", proname);
		map.put("guige", guige);
		map.put("shuliang", shuliang);
		map.put("danwei", danwei);
		map.put("chandi", chandi);
		map.put("validdate", validdate);
		map.put("danjia", danjia);
		map.put("detail", detail);
		map.put("isShow", isShow);
		map.put("addressCode", addressCode);
		map.put("address", address);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("userRealName", userRealName);
		map.put("entityName", entityName);
		addFiles(params, "imgfiles", imgfiles);
		post(map, params, callBack);
	}

	/**
	 * Takes the same fields as publishProductSupply minus addressCode, address and the image list,
	 * so there is no addFiles call and the request is not made multipart here.
	 */
	public void publishQiuGou(String token, String ptypeId, String ptypeName, String procode, String proname, String guige, String shuliang, String danwei, String chandi, String validdate, String danjia, String detail, String isShow, String longitude, String latitude, String userRealName, String entityName, RequestCallBack<Object> callBack) {
		RequestParams params = params("publishQiuGou");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("ptypeId", ptypeId);
		map.put("ptypeName", ptypeName);
		map.put("procode", procode);
		map.put("proname", proname);
		map.put("guige", guige);
		map.put("shuliang", shuliang);
		map.put("danwei", danwei);
		map.put("chandi", chandi);
		map.put("validdate", validdate);
		map.put("danjia", danjia);
		map.put("detail", detail);
		map.put("isShow", isShow);
		map.put("longitude", longitude);
		map.put("latitude", latitude);
		map.put("userRealName", userRealName);
		map.put("entityName", entityName);
		post(map, params, callBack);
	}

	/**
	 * type and cId are strings sent unchanged. imgfiles goes through addFiles, so the request is
	 * multipart even when the list is null.
	 */
	public void sendNotification(String token, String type, String cId, String title, String content, ArrayList<String> imgfiles, RequestCallBack<Object> callBack) {
		RequestParams params = params("sendNotification");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type", type);
		map.put("cId", cId);
		map.put("title", title);
		map.put("content", content);
		addFiles(params, "imgfiles", imgfiles);
		post(map, params, callBack);
	}

	public void zanWorkScene(String token, String id, String type, RequestCallBack<Object> callBack) {
		RequestParams params = params("zanWorkScene");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", id);
		map.put("type", type);
		post(map, params, callBack);
	}

	/**
	 * Shared body for calls that page by minid instead of page; each int goes in as String.valueOf
	 * text, for example minid 0 as "0".
	 */
	private void postKeysMinid(String method, String token, int type, String keys, int minid, int pageSize, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("type", String.valueOf(type));
		map.put("keys", keys);
		map.put("minid", String.valueOf(minid));
		map.put("pageSize", String.valueOf(pageSize));
		post(map, params, callBack);
	}

	/**
	 * Shared body for page-based searches. page and pageSize are not checked, so 0 or negative
	 * values are sent as they are.
	 */
	private void postKeysPage(String method, String token, String keys, int page, int pageSize, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("keys", keys);
		map.put("page", String.valueOf(page));
		map.put("pageSize", String.valueOf(pageSize));
		post(map, params, callBack);
	}

	/**
	 * id is taken as a String and sent unchanged, unlike GetOrderDetail and SetOrderState, which
	 * take an int id.
	 */
	private void postTokenId(String method, String token, String id, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("id", id);
		post(map, params, callBack);
	}

	/**
	 * The smallest shared body: token only.
	 */
	private void postToken(String method, String token, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		post(map, params, callBack);
	}

	/**
	 * The only shared body without a token field.
	 */
	private void postIndexTop(String method, int hot, double longitude, double latitude, int pageSize, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("hot", String.valueOf(hot));
		map.put("longitude", String.valueOf(longitude));
		map.put("latitude", String.valueOf(latitude));
		map.put("pageSize", String.valueOf(pageSize));
		post(map, params, callBack);
	}

	/**
	 * Differs from postMySupplyList only by the entitytype field; getCaiGouList and
	 * getGongYingList use this one.
	 */
	private void postSupplyList(String method, String token, String productType, long id, String stepcode, String proname, String entitytype, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("productType", productType);
		map.put("id", String.valueOf(id));
		map.put("stepcode", stepcode);
		map.put("proname", proname);
		map.put("entitytype", entitytype);
		post(map, params, callBack);
	}

	/**
	 * Used by getMyCaiGouList and getMyGongYingList; it sends the same fields as postSupplyList
	 * minus entitytype.
	 */
	private void postMySupplyList(String method, String token, String productType, long id, String stepcode, String proname, RequestCallBack<Object> callBack) {
		RequestParams params = params(method);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("productType", productType);
		map.put("id", String.valueOf(id));
		map.put("stepcode", stepcode);
		map.put("proname", proname);
		post(map, params, callBack);
	}

}

