/*
 * Builds one request per server endpoint for the business listings area: each method joins
 * ServerConfig.getServiceUrl() with a fixed path, fills in the fields and hands off to Http.post,
 * so results arrive only through the given xUtils callback. Most methods collect fields in a Map,
 * which Http.post signs through MD5.md5Params. The publish and update methods for QiuGou and
 * ProductSupply add body parameters directly and post with no map, so that signing step does not
 * run for them. The single instance is created in registerInstance and reached through
 * HttpManager.BusyHttp().
 */
package com.tornevel.ticket.common.http;

import android.text.TextUtils;

import com.tornevel.ticket.common.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class BusyHttp extends Http {

    /**
     * Endpoint paths, relative to the service URL. The request methods below build their URLs from
     * string literals with the same text rather than from these fields.
     */
    public static final String METHOD_DELHEZUO = "delHezuo.htm";
    public static final String METHOD_PUBLISHHEZUO = "publishHezuo.htm";
    public static final String METHOD_UPDATEHEZUO = "updateHezuo.htm";
    public static final String METHOD_HEZUOLIST = "getHezuoList.htm";
    public static final String METHOD_GETMYHEZUOLIST = "getMyHezuoList.htm";
    public static final String METHOD_GETHEZUODETAIL = "getHezuoDetail.htm";
    public static final String METHOD_UPDATEPRODUCTSUPPLY = "updateProductSupply.htm";
    public static final String METHOD_PUBLISHPRODUCTSUPPLY = "publishProductSupply.htm";
    public static final String METHOD_PUBLISHQIUGOU = "publishQiuGou.htm";
    public static final String METHOD_UPDATEQIUGOU = "updateQiuGou.htm";
    public static final String METHOD_GETCAIGOULIST = "getCaiGouList.htm";
    public static final String METHOD_GETGONGYINGLIST = "getGongYingList.htm";
    public static final String METHOD_GETCAIGOUDETAIL = "getCaiGouDetail.htm";
    public static final String METHOD_GETGONGYINGDETAIL = "getGongYingDetail.htm";
    public static final String METHOD_DELCAIGOU = "delCaigou.htm";
    public static final String METHOD_DELGONGYING = "delGongying.htm";
    public static final String METHOD_GETMYGONGYINGLIST = "getMyGongYingList.htm";
    public static final String METHOD_GETMYCAIGOULIST = "getMyCaiGouList.htm";
    public static final String METHOD_GET_INDEX_TOP = "getIndexTop.htm";

    /**
     * These three sit under the findbusiness/ prefix, so their full URL is the service URL
     * followed by "findbusiness/" and the name.
     */
    public static final String METHOD_GETINDEXDATAS = "findbusiness/getIndexDatas.htm";
    public static final String METHOD_GETLINKCOUNT = "findbusiness/getLinkCount.htm";
    public static final String METHOD_SEARCH_BUSINESS = "findbusiness/searchBusiness.htm";

    /**
     * One view-update path for each listing kind: CaiGou, GongYing and Hezuo.
     */
    public static final String METHOD_UPDATE_CAIGOU_VIEW = "updateCaiGouView.htm";
    public static final String METHOD_UPDATE_GONGYING_VIEW = "updateGongYingView.htm";
    public static final String METHOD_UPDATE_HEZUO_VIEW = "updateHezuoView.htm";


    /**
     * Private, so registerInstance is the only place that creates the client.
     */
    private BusyHttp() {

    }

    /**
     * volatile so that a thread which sees a non-null instance in the unlocked first check also
     * sees a fully constructed object.
     */
    private static volatile BusyHttp instance = null;

    private static final Object lock = new Object();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check keeps two threads that both passed the outer check from creating two instances.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BusyHttp();
                }
            }
        }
        // Runs on every call, not only on creation, so HttpManager's field is set again to the
        // same instance each time.
        HttpManager.Tornevel.setBusyHttp(instance);
    }

    /**
     * Sends token, id and type as given, with no emptiness checks; updateGongYingView and
     * updateCaiGouView below differ only in their path.
     */
    public void updateHezuoView(String token, String id, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "updateHezuoView.htm");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        post(params, map, callback);
    }

    public void updateGongYingView(String token, String id, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "updateGongYingView.htm");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        post(params, map, callback);
    }

    public void updateCaiGouView(String token, String id, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "updateCaiGouView.htm");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * 搜索商机
     */
    public void searchBusiness(String token, String keyword, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "findbusiness/searchBusiness.htm");
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so an empty token or type leaves its key
        // out entirely, while keyword is always put, even when null.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("keyword", keyword);
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        post(params, map, callback);
    }

    /**
     * All five values are put unconditionally. size goes under the key "pagesize" in lower case,
     * whereas the list methods use "pageSize".
     */
    public void getBuyIndexTop(String hot, String longitude, String latitude, String size, String type, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getIndexTop.htm");

        Map<String, String> map = new HashMap<>();
        map.put("hot", hot);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("pagesize", size);
        map.put("type", type);

        post(params, map, callback);
    }

    /**
     * @param token       用户令牌
     * @param productType 类型
     * @param id          上次列表中最后 ID
     * @param stepcode    进度
     * @param htype       合作类型
     * @param pageSize    页长
     */
    public void getHezuoList(String token, String productType,
                             long id, String stepcode, String htype,
                             String pageSize, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getHezuoList.htm");

        Map<String, String> map = new HashMap<>();
        // Empty filters are dropped rather than sent blank, so the server receives no key for
        // them; id and pageSize are always put.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(productType)) {
            map.put("productType", productType);
        }

        // id is a primitive long, so it is always present: String.valueOf turns 0 into "0" and
        // 1024 into "1024".
        map.put("id", String.valueOf(id));

        if (!TextUtils.isEmpty(stepcode)) {
            map.put("stepcode", stepcode);
        }

        if (!TextUtils.isEmpty(htype)) {
            map.put("htype", htype);
        }

        map.put("pageSize", pageSize);

        post(params, map, callback);
    }

    /**
     * 删除合作
     */
    public void delHezuo(String token, String id, Callback.CommonCallback callback) {

        // Same token-and-id body that Http.postTokenId builds, written out here with its own path;
        // delCaigou, delGongying and the two detail calls below follow this same pattern.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "delHezuo.htm");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        post(params, map, callback);
    }

    /**
     * 获取我的合作列表
     *
     * @param token    用户令牌
     * @param id       上次列表中最后 ID
     * @param stepcode 进度
     * @param htype    合作类型
     * @param pageSize 页长
     */
    public void getMyHezuoList(String token,
                               long id, String stepcode, String htype,
                               String pageSize, Callback.CommonCallback callback) {

        // Unlike getHezuoList, every field is put here, including an empty token, stepcode or
        // htype.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getMyHezuoList.htm");

        Map<String, String> map = new HashMap<>();

        map.put("token", token);
        map.put("id", String.valueOf(id));
        map.put("stepcode", stepcode);

        map.put("htype", htype);
        map.put("pageSize", pageSize);

        post(params, map, callback);
    }

    /**
     * 获取合作详情
     */
    public void getHezuoDetail(String token, String id, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getHezuoDetail.htm");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        post(params, map, callback);
    }

    /**
     * 更新合作
     */
    public void updateHezuo(String token, String id, String ptypeId, String ptypeName,
                            String htype, String stepcode, String stepcodename,
                            String decription, String longitude,
                            String latitude, Callback.CommonCallback callback) {

        // Every field is sent even when null or empty, under keys spelled exactly as written here,
        // including "decription"; publishHezuo below sends the same keys apart from id.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "updateHezuo.htm");

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("ptypeId", ptypeId);
        map.put("ptypeName", ptypeName);
        map.put("htype", htype);
        map.put("stepcode", stepcode);
        map.put("stepcodename", stepcodename);
        map.put("decription", decription);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        post(params, map, callback);
    }

    /**
     * 发布合作
     */
    public void publishHezuo(String token, String ptypeId,
                             String ptypeName, String htype,
                             String stepcode, String stepcodename,
                             String decription, String longitude,
                             String latitude, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "publishHezuo.htm");

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ptypeId", ptypeId);
        map.put("ptypeName", ptypeName);
        map.put("htype", htype);
        map.put("stepcode", stepcode);
        map.put("stepcodename", stepcodename);
        map.put("decription", decription);

        map.put("longitude", longitude);
        map.put("latitude", latitude);

        post(params, map, callback);
    }

    public void updateQiuGou(String token, String id, String ptypeId, String ptypeName,
                             String procode, String proname, String guige, String shuliang,
                             String danwei, String chandi,
                             String detail, String imgfiles, String longitude,
                             String latitude, Callback.CommonCallback callback) {

        // Fields go straight into the request body through addBodyParameter rather than a map, and
        // post(params, callback) passes a null map, so Http.post does not call MD5.md5Params for
        // this request.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "updateQiuGou.htm");

        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("ptypeId", ptypeId);
        params.addBodyParameter("ptypeName", ptypeName);
        // procode and chandi are the only optional fields in this method; either one is left out
        // of the body when it is empty.
        if (!TextUtils.isEmpty(procode)) {
            params.addBodyParameter("procode", procode);
        }
        params.addBodyParameter("proname", proname);
        params.addBodyParameter("guige", guige);
        params.addBodyParameter("shuliang", shuliang);
        params.addBodyParameter("danwei", danwei);
        if (!TextUtils.isEmpty(chandi)) {
            params.addBodyParameter("chandi", chandi);
        }
        params.addBodyParameter("detail", detail);
        params.addBodyParameter("imgfiles", imgfiles);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);

        post(params, callback);
    }

    public void updateProductSupply(String token, String id, String ptypeId,
                                    String ptypeName, String procode,
                                    String proname, String guige, String shuliang,
                                    String danjia, String addressCode,
                                    String address, String detail, String imgfiles,
                                    String longitude, String latitude,
                                    Callback.CommonCallback callback) {

        // Takes the same body-parameter route as updateQiuGou, but with a different field set:
        // danjia, addressCode and address instead of danwei and chandi.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "updateProductSupply.htm");

        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);

        params.addBodyParameter("ptypeId", ptypeId);
        params.addBodyParameter("ptypeName", ptypeName);
        // Here procode, guige, shuliang, addressCode and address are dropped when empty, while
        // danjia, detail, imgfiles and the coordinates are always added.
        if (!TextUtils.isEmpty(procode)) {
            params.addBodyParameter("procode", procode);
        }
        params.addBodyParameter("proname", proname);
        if (!TextUtils.isEmpty(guige)) {
            params.addBodyParameter("guige", guige);
        }
        if (!TextUtils.isEmpty(shuliang)) {
            params.addBodyParameter("shuliang", shuliang);
        }
        params.addBodyParameter("danjia", danjia);
        if (!TextUtils.isEmpty(addressCode)) {
            params.addBodyParameter("addressCode", addressCode);
        }
        if (!TextUtils.isEmpty(address)) {
            params.addBodyParameter("address", address);
        }
        params.addBodyParameter("detail", detail);
        params.addBodyParameter("imgfiles", imgfiles);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);

        post(params, callback);

    }

    public void publishProductSupply(String token, String ptypeId,
                                     String ptypeName, String procode,
                                     String proname, String guige,
                                     String shuliang, String danjia,
                                     String addressCode, String address,
                                     String detail, String imgfiles,
                                     String longitude, String latitude,
                                     Callback.CommonCallback callback) {

        // Mirrors updateProductSupply without the id, with the same optional fields and likewise
        // no MD5 signing.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "publishProductSupply.htm");

        params.addBodyParameter("token", token);

        params.addBodyParameter("ptypeId", ptypeId);
        params.addBodyParameter("ptypeName", ptypeName);
        if (!TextUtils.isEmpty(procode)) {
            params.addBodyParameter("procode", procode);
        }
        params.addBodyParameter("proname", proname);
        if (!TextUtils.isEmpty(guige)) {
            params.addBodyParameter("guige", guige);
        }
        if (!TextUtils.isEmpty(shuliang)) {
            params.addBodyParameter("shuliang", shuliang);
        }
        params.addBodyParameter("danjia", danjia);
        if (!TextUtils.isEmpty(addressCode)) {
            params.addBodyParameter("addressCode", addressCode);
        }
        if (!TextUtils.isEmpty(address)) {
            params.addBodyParameter("address", address);
        }
        params.addBodyParameter("detail", detail);
        params.addBodyParameter("imgfiles", imgfiles);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);

        post(params, callback);
    }

    public void publishQiuGou(String token, String ptypeId, String ptypeName,
                              String procode, String proname, String guige,
                              String shuliang, String danwei, String chandi,
                              String detail, String imgfiles,
                              String longitude, String latitude,
                              Callback.CommonCallback callback) {

        // Mirrors updateQiuGou without the id; only procode and chandi are skipped when empty.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "publishQiuGou.htm");

        params.addBodyParameter("token", token);

        params.addBodyParameter("ptypeId", ptypeId);
        params.addBodyParameter("ptypeName", ptypeName);

        if (!TextUtils.isEmpty(procode)) {
            params.addBodyParameter("procode", procode);
        }

        params.addBodyParameter("proname", proname);
        params.addBodyParameter("guige", guige);
        params.addBodyParameter("shuliang", shuliang);
        params.addBodyParameter("danwei", danwei);
        if (!TextUtils.isEmpty(chandi)) {
            params.addBodyParameter("chandi", chandi);
        }
        params.addBodyParameter("detail", detail);

        params.addBodyParameter("imgfiles", imgfiles);

        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);

        post(params, callback);
    }


    /**
     * 获取采购商机详情
     */
    public void getCaiGouDetail(String token, String id, Callback.CommonCallback callback) {

        // Token and id are sent as given, even when null or empty.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getCaiGouDetail.htm");

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);

        post(params, map, callback);
    }

    /**
     * 获取供应商机详情
     */
    public void getGongYingDetail(String token, String id, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getGongYingDetail.htm");

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);

        post(params, map, callback);
    }

    public void delCaigou(String token, String id, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "delCaigou.htm");

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);

        post(params, map, callback);
    }

    public void delGongying(String token, String id, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "delGongying.htm");

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);

        post(params, map, callback);
    }

    public void getMyGongYingList(String token, String productType, long id, String stepcode, String proname,
                                  String pagesize, Callback.CommonCallback callback) {

        // token is optional here. The other fields are sent even when null.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getMyGongYingList.htm");

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        // Unlike the optional token, productType, stepcode and proname are put even when empty;
        // the pagesize argument goes under the key "pageSize".
        map.put("productType", productType);
        map.put("id", String.valueOf(id));
        map.put("stepcode", stepcode);

        map.put("proname", proname);
        map.put("pageSize", pagesize);
        post(params, map, callback);
    }

    /**
     * Identical to getMyGongYingList apart from the path: token is optional and every other field
     * is put even when null.
     */
    public void getMyCaiGouList(String token, String productType, long id, String stepcode, String proname,
                                String pagesize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getMyCaiGouList.htm");

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        map.put("productType", productType);
        map.put("id", String.valueOf(id));
        map.put("stepcode", stepcode);

        map.put("proname", proname);
        map.put("pageSize", pagesize);
        post(params, map, callback);
    }

    /**
     * 发现中心数据
     */
    public void getIndexDatas(String token, String bannerCount, String adCount, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "findbusiness/getIndexDatas.htm");

        Map<String, String> map = new HashMap<>();
        // The token and both counts are passed through as strings without checks; the counts are
        // not parsed here.
        map.put("token", token);
        map.put("bannerCount", bannerCount);
        map.put("adCount", adCount);

        post(params, map, callback);
    }

    /**
     * 获取一些连接 次数
     */
    public void getLinkCount(Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "findbusiness/getLinkCount.htm");

        // An empty map still goes through post(params, map, callback), so md5Params runs with no
        // fields, unlike the null map that the body-parameter methods pass.
        Map<String, String> map = new HashMap<>();

        post(params, map, callback);
    }

    /**
     * 获取采购商机列表
     *
     * @param token       用户令牌
     * @param productType 类型
     * @param id          上次列表中最后 ID
     * @param stepcode    进度
     * @param proname     采购种类名称关键字
     * @param entitytype  前端标识
     * @param pageSize    页长
     */
    public void getCaiGouList(String token, String productType, long id,
                              String stepcode, String proname, String entitytype,
                              String pageSize, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getCaiGouList.htm");

        Map<String, String> map = new HashMap<>();

        // token is always put here, even when empty, whereas getGongYingList below skips an empty
        // one; productType, stepcode, proname and entitytype are dropped when empty.
        map.put("token", token);
        if (!TextUtils.isEmpty(productType)) {
            map.put("productType", productType);
        }
        // Always sent as the paging cursor; for example, id 0 becomes "0".
        map.put("id", String.valueOf(id));

        if (!TextUtils.isEmpty(stepcode)) {
            map.put("stepcode", stepcode);
        }

        if (!TextUtils.isEmpty(proname)) {
            map.put("proname", proname);
        }

        if (!TextUtils.isEmpty(entitytype)) {
            map.put("entitytype", entitytype);
        }

        map.put("pageSize", pageSize);

        post(params, map, callback);
    }

    /**
     * 获取供应商机列表
     *
     * @param token       用户令牌
     * @param productType 类型
     * @param id          上次列表中最后 ID
     * @param stepcode    进度
     * @param proname     供应种类名称关键字
     * @param entitytype  前端标识
     * @param pageSize    页长
     */
    public void getGongYingList(String token, String productType, long id,
                                String stepcode, String proname, String entitytype,
                                String pageSize, Callback.CommonCallback callback) {

        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + "getGongYingList.htm");

        Map<String, String> map = new HashMap<>();

        // Apart from the path, this optional token is the only difference from getCaiGouList.
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(productType)) {
            map.put("productType", productType);
        }

        map.put("id", String.valueOf(id));

        if (!TextUtils.isEmpty(stepcode)) {
            map.put("stepcode", stepcode);
        }

        if (!TextUtils.isEmpty(proname)) {
            map.put("proname", proname);
        }

        if (!TextUtils.isEmpty(entitytype)) {
            map.put("entitytype", entitytype);
        }

        map.put("pageSize", pageSize);

        post(params, map, callback);
    }

}
