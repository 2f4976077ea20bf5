/*
 * Builds and sends POST requests for warehouse environment records, production equipment,
 * equipment maintenance, material usage and its confirmation, plus two statistics calls. Each
 * request method creates RequestParams from ServerConfig.getServiceUrl() joined to one of the path
 * constants. It then fills a fresh HashMap whose first entry is the token and passes both, with
 * the caller's callback, to the inherited post. The methods return nothing, so results reach the
 * caller only through that callback. The one shared state is the single instance, which
 * registerInstance creates lazily and hands to HttpManager.Tornevel; it must run before callers
 * can get the object from there.
 */
package com.tornevel.ticket.common.http;

import android.text.TextUtils;

import com.tornevel.ticket.common.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The class declares no per-request fields. Every call builds its own RequestParams and map, so
 * concurrent calls share only the singleton reference and the constant paths.
 */
public class ShengChanHttp extends Http {

    /**
     * volatile so that a thread that sees a non-null value in the unsynchronized first check of
     * registerInstance also sees a fully constructed object. Without it, double-checked locking
     * could hand out a partly built instance.
     */
    private static volatile ShengChanHttp instance;
    /**
     * Guards only the creation step in registerInstance. It is private, so no code outside this
     * class can hold this monitor and delay creation.
     */
    private static final Object lock = new Object();

    /**
     * Each constant is a path relative to the service base URL. The request methods concatenate it
     * directly onto getServiceUrl() without adding a separator, so the full URL is exactly base
     * plus this string.
     */
    public static final String METHOD_GET_CANG_KU_SELECT_LIST="pztext/cangku/getCangkuSelectList.htm";
    public static final String METHOD_UPDATE_CANG_KU_HUAN_JING="pztext/cangku/updateCangkuHuanjing.htm";
    public static final String METHOD_ADD_CANG_KU_HUAN_JING="pztext/cangku/addCkhj.htm";
    public static final String METHOD_DELETE_CANG_KU_HUAN_JING="pztext/cangku/delCkhj.htm";
    public static final String METHOD_GET_CANG_KU_HUAN_JING_DETAIL="pztext/cangku/detailCkhj.htm";
    public static final String METHOD_GET_CANG_KU_HUAN_JING_LIST="pztext/cangku/cangkuHuanjingList.htm";
    public static final String METHOD_GET_SHE_BEI_LIST="pztext/shebei/getShebeiList.htm";
    public static final String METHOD_GET_SHE_BEI_DETAIL="pztext/shebei/detail.htm";
    public static final String METHOD_DELETE_SHE_BEI="pztext/shebei/delete.htm";
    public static final String METHOD_ADD_SHE_BEI="pztext/shebei/add.htm";
    public static final String METHOD_UPDATE_SHE_BEI="pztext/shebei/update.htm";
    /**
     * The two appv8 paths sit under a different prefix from the pztext and yongliao groups, but
     * they are joined to the same base URL in the same way.
     */
    public static final String METHOD_GET_FOOD_SELL_DATA_STAT = "appv8/getFoodSellDataStat.htm";

    public static final String METHOD_GET_SC_INDEX_DATA = "appv8/getSCIndexData.htm";
    public static final String METHOD_GET_SHE_BEI_WEIHU_LIST="pztext/shebei/getWeihuList.htm";
    public static final String METHOD_ADD_SHE_BEI_WEIHU="pztext/shebei/addWeihu.htm";
    public static final String METHOD_GET_SHE_BEI_WEIHU_DETAIL="pztext/shebei/detailWeihu.htm";
    public static final String METHOD_DELETE_SHE_BEI_WEIHU="pztext/shebei/delWeihu.htm";
    public static final String METHOD_UPDATE_SHE_BEI_WEIHU="pztext/shebei/updateWeihu.htm";
    public static final String METHOD_GET_YONG_LIAO_LIST = "yongliao/getYongliaoList.htm";
    public static final String METHOD_GET_YONG_LIAO_DETAIL = "yongliao/getYongliao.htm";
    /**
     * METHOD_INSERT_YONG_LIAO and METHOD_ADD_YONG_LIAO are separate endpoints. insertYongliao
     * sends spec, validity and five image fields to the first, while addYongliao sends only the
     * basic fields to the second.
     */
    public static final String METHOD_INSERT_YONG_LIAO = "yongliao/insertYongliao.htm";
    public static final String METHOD_ADD_YONG_LIAO = "yongliao/addYongliao.htm";
    /**
     * Both updateYongliao overloads post to this one path. The extended spec, validity and image
     * keys reach it only from the longer overload.
     */
    public static final String METHOD_UPDATE_YONG_LIAO = "yongliao/updateYongliao.htm";
    public static final String METHOD_DELETE_YONG_LIAO = "yongliao/delYongliao.htm";
    public static final String METHOD_GET_OPERATORLIST = "yongliao/getOperatorList.htm";
    public static final String METHOD_GET_WAREHOUSELIST = "yongliao/getWareHouseList.htm";
    /**
     * qrYongliao posts here including an img field. qrYongliaoOld posts to the _OLD path with the
     * same fields minus img.
     */
    public static final String METHOD_QR_YONGLIAO = "yongliao/qrYongliao.htm";
    public static final String METHOD_QR_YONGLIAO_OLD = "yongliao/qrYongliaoOld.htm";


    /**
     * Private, so the only instance comes from registerInstance.
     */
    private ShengChanHttp() {

    }

    /**
     * Can be called more than once. The object is created at most once, and each call hands that
     * same object to HttpManager.Tornevel again.
     */
    public static void registerInstance(){
        // The first check runs without locking, so once the instance exists later calls skip the
        // monitor entirely.
        if (instance == null) {
            synchronized (lock) {
                // Re-checked under the lock because two threads can both pass the outer check.
                // Only the first to enter creates the object; the second finds it already set and
                // creates nothing.
                if (instance == null) {
                    instance = new ShengChanHttp();
                }
            }
        }
        // Runs outside the lock on every call. If two threads race here, both pass the same
        // reference, so the order of these two registrations does not change the result.
        HttpManager.Tornevel.setShengChanHttp(instance);
    }


    /**
     * Sends token and type for the food sell statistics. type is put even when null or empty,
     * unlike the optional name filters in the list methods below.
     */
    public void getFoodSellDataStat(String token, String type, Callback.CommonCallback callback){
        RequestParams params = new
                RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_FOOD_SELL_DATA_STAT);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("type", type);
        post(params, paramsMap, callback);

    }

    /**
     * Same shape as getFoodSellDataStat but without a type, so the map holds a single entry.
     */
    public void getSCIndexData(String token, Callback.CommonCallback callback){
        RequestParams params = new
                RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SC_INDEX_DATA);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        post(params, paramsMap, callback);

    }


    //仓库环境--获取仓库选择列表
    public void getCangkuSelectList(String token, String ckname, Callback.CommonCallback callback){
        RequestParams params = new
                RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CANG_KU_SELECT_LIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        // TextUtils.isEmpty is true for both null and "", so in either case the ckname key is left
        // out instead of being sent blank. For example, with ckname "" the map holds only token.
        if (!TextUtils.isEmpty(ckname)){
            paramsMap.put("ckname", ckname);
        }
        post(params, paramsMap,callback);
    }

    //仓库环境--修改
    public void updateCangkuHuanjing(String token,String id, String hashcode, String cjTime, String ckId,
                               String wendu,String shidu,String tongfeng, Callback.CommonCallback callback){

        // Identifies the record by both id and hashcode and puts every measurement field
        // unconditionally. A null argument therefore still becomes a key in the map, since HashMap
        // accepts null values.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CANG_KU_HUAN_JING);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("hashcode", hashcode);
        paramsMap.put("cjTime", cjTime);
        paramsMap.put("ckId", ckId);
        paramsMap.put("wendu", wendu);
        paramsMap.put("shidu", shidu);
        paramsMap.put("tongfeng", tongfeng);
        // type is fixed to "2" here and in addCkhj, so callers of either method cannot send
        // another value.
        paramsMap.put("type", "2");
        post(params, paramsMap,callback);
    }

    // 仓库环境--添加
    public void addCkhj(String token, String cjTime, String ckId,
                        String wendu, String shidu, String tongfeng, Callback.CommonCallback callback) {
        // Carries the same fields as updateCangkuHuanjing minus id and hashcode, and again fixes
        // type to "2".
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_CANG_KU_HUAN_JING);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("cjTime", cjTime);
        paramsMap.put("ckId", ckId);
        paramsMap.put("wendu", wendu);
        paramsMap.put("shidu", shidu);
        paramsMap.put("tongfeng", tongfeng);
        paramsMap.put("type", "2");
        post(params, paramsMap,callback);
    }

    //仓库环境--删除
    public void deleteCangKuHuanJing(String token,String id, Callback.CommonCallback callback){
        // Only the id identifies the record here; no hashcode accompanies it, unlike the detail
        // and update calls.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DELETE_CANG_KU_HUAN_JING);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }


    //仓库环境--根据id和hashcode获取仓库温湿度的详情
    public void getCangKuHuanJingDetail(String token,String id, String hashcode, Callback.CommonCallback callback){
        // Needs both id and hashcode, the same pair updateCangkuHuanjing sends to locate a record.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CANG_KU_HUAN_JING_DETAIL);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("hashcode", hashcode);
        post(params, paramsMap,callback);
    }

    //仓库环境--获取列表
    public void cangkuHuanjingList(String token,String ckname, String page, String limit, Callback.CommonCallback callback) {

        // page and limit are always put, even when ckname is dropped. They are strings, so the
        // caller formats the numbers, for example page "1" and limit "10".
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CANG_KU_HUAN_JING_LIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        if (!TextUtils.isEmpty(ckname)){
            paramsMap.put("ckname", ckname);
        }

        paramsMap.put("page", page);
        paramsMap.put("limit", limit);
        post(params, paramsMap,callback);
    }

    // 生产设备--根据传入的类型和名称查找列表数据
    public void getShebeiList(String token, String hashcode, String name, String page, String limit, Callback.CommonCallback callback){
        // hashcode is always sent, while name is optional: an empty or null name leaves the name
        // key out, and the list request carries token, hashcode, page and limit only.
        RequestParams params = new
                RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SHE_BEI_LIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("hashcode", hashcode);
        if (!TextUtils.isEmpty(name)){
            paramsMap.put("name", name);
        }
        paramsMap.put("page", page);
        paramsMap.put("limit", limit);
        post(params, paramsMap,callback);
    }


    // 生产设备--根据id获取设备详情
    public void getSheBeiDetail(String token, String id, Callback.CommonCallback callback){
        // Looks up one equipment record by id alone, with the token as the only other entry.
        RequestParams params = new
                RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SHE_BEI_DETAIL);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }

    //生产设备--删除
    public void deleteSheBei(String token,String id, Callback.CommonCallback callback){
        // Deletes by id; no hashcode or type is sent with it.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DELETE_SHE_BEI);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }


    //生产设备--修改
    public void updateSheBei(String token,String id,String code, String leibie, String name,
                             String shangbiao,String yongtu, String remark, String pentityname,
                             String pentityaddress, String userBumen, String shebeiType,String imgs,
                             Callback.CommonCallback callback){

        // Every field is put unconditionally, so the map always holds thirteen entries, token and
        // id included. imgs is passed through as one string exactly as the caller supplies it.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_SHE_BEI);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("code", code);
        paramsMap.put("leibie", leibie);
        paramsMap.put("name", name);
        paramsMap.put("shangbiao", shangbiao);
        paramsMap.put("yongtu", yongtu);
        paramsMap.put("remark", remark);
        paramsMap.put("pentityname", pentityname);
        paramsMap.put("pentityaddress", pentityaddress);
        paramsMap.put("userBumen", userBumen);
        paramsMap.put("shebeiType", shebeiType);
        paramsMap.put("imgs", imgs);
        post(params, paramsMap,callback);
    }



    // 生产设备--添加
    public void addSheBei(String token,String code, String leibie, String name,
                          String shangbiao,String yongtu, String remark, String pentityname,
                          String pentityaddress, String userBumen, String shebeiType,String imgs,
                          Callback.CommonCallback callback){
        // Sends the same twelve entries as updateSheBei minus id.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_SHE_BEI);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("code", code);
        paramsMap.put("leibie", leibie);
        paramsMap.put("name", name);
        paramsMap.put("shangbiao", shangbiao);
        paramsMap.put("yongtu", yongtu);
        paramsMap.put("remark", remark);
        paramsMap.put("pentityname", pentityname);
        paramsMap.put("pentityaddress", pentityaddress);
        paramsMap.put("userBumen", userBumen);
        paramsMap.put("shebeiType", shebeiType);
        paramsMap.put("imgs", imgs);
        post(params, paramsMap,callback);
    }

    /**
     * Lists maintenance records. The keyword argument goes out under the key "name" and is left
     * out when null or empty, while page and limit are always sent.
     */
    public void getWeihuList(String token, String keyword, String page, String limit,
                             Callback.CommonCallback callback){
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SHE_BEI_WEIHU_LIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        if (!TextUtils.isEmpty(keyword)){
            paramsMap.put("name", keyword);
        }

        paramsMap.put("page", page);
        paramsMap.put("limit", limit);
        post(params, paramsMap,callback);
    }

    /**
     * Fetches one maintenance record by id, with the token as the only other entry.
     */
    public void getWeihuDetail(String token, String id,
                             Callback.CommonCallback callback){
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SHE_BEI_WEIHU_DETAIL);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }

    /**
     * Deletes one maintenance record by id; the map holds just token and id.
     */
    public void delWeihu(String token,String id, Callback.CommonCallback callback){
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DELETE_SHE_BEI_WEIHU);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }

    /**
     * Adds a maintenance record. The shebeiId argument is put under the key "name", and the time,
     * type, user and remark fields are put unconditionally.
     */
    public void addWeihu(String token, String shebeiId,  String weihuTime, String weihuType,
                         String weihuUser, String remark, Callback.CommonCallback callback){
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_SHE_BEI_WEIHU);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("name", shebeiId);
        paramsMap.put("weihuTime", weihuTime);
        paramsMap.put("weihuType", weihuType);
        paramsMap.put("weihuUser", weihuUser);
        paramsMap.put("remark", remark);
        post(params, paramsMap,callback);
    }


    /**
     * Updates a maintenance record by id. It sends shebeiId under its own key, together with the
     * same time, type, user and remark fields that addWeihu sends.
     */
    public void updateWeihu(String token,String id, String shebeiId,  String weihuTime, String weihuType,
                         String weihuUser, String remark, Callback.CommonCallback callback){
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_SHE_BEI_WEIHU);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("shebeiId", shebeiId);
        paramsMap.put("weihuTime", weihuTime);
        paramsMap.put("weihuType", weihuType);
        paramsMap.put("weihuUser", weihuUser);
        paramsMap.put("remark", remark);
        post(params, paramsMap,callback);
    }

    // 用料管理--列表
    public void getYongliaoList(String token,String hashcode, String name, String page, String limit,
                                Callback.CommonCallback callback){
        // hashcode is always sent. The name argument goes out under the key "proname", and only
        // when it is neither null nor empty.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_YONG_LIAO_LIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("hashcode", hashcode);
        if (!TextUtils.isEmpty(name)){
            paramsMap.put("proname", name);
        }
        paramsMap.put("page", page);
        paramsMap.put("limit", limit);
        post(params, paramsMap,callback);
    }

    // 用料管理--根据id获取用料详情
    public void getYongliao(String token,String id,
                                Callback.CommonCallback callback){
        // Fetches one usage record by id.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_YONG_LIAO_DETAIL);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }


    // 用料管理--添加
    public void addYongliao(String token,String proname, String procode, String pd,
                            String pici, String number, String unit,String remark,
                            String jsonStr, Callback.CommonCallback callback){
        // Sends nine entries, including jsonStr, a string the caller has already built. This
        // method passes it through without inspecting its contents.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_YONG_LIAO);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("proname", proname);
        paramsMap.put("procode", procode);
        paramsMap.put("pd", pd);
        paramsMap.put("pici", pici);
        paramsMap.put("number", number);
        paramsMap.put("unit", unit);
        paramsMap.put("remark", remark);
        paramsMap.put("jsonStr", jsonStr);
        post(params, paramsMap,callback);
    }

    // 用料管理--添加（带图片）
    public void insertYongliao(String token,String proname, String procode, String pd,
                            String pici, String number, String unit,String remark,String proSpec,String validdate
                            ,String validdateUnit,
                            String jsonStr,String semifinishimg ,String batchimg ,String pickingimg ,String metageimg ,String otherimg ,
                               Callback.CommonCallback callback){
        // Sends everything addYongliao does plus proSpec, validdate, validdateUnit and five image
        // fields, seventeen entries in total, to the separate insert endpoint.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_YONG_LIAO);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("proname", proname);
        paramsMap.put("procode", procode);
        paramsMap.put("pd", pd);
        paramsMap.put("pici", pici);
        paramsMap.put("number", number);
        paramsMap.put("unit", unit);
        paramsMap.put("remark", remark);
        paramsMap.put("proSpec", proSpec);
        paramsMap.put("validdate", validdate);
        paramsMap.put("validdateUnit", validdateUnit);
        paramsMap.put("jsonStr", jsonStr);
        paramsMap.put("semifinishimg",semifinishimg);
        paramsMap.put("batchimg",batchimg);
        paramsMap.put("pickingimg",pickingimg);
        paramsMap.put("metageimg",metageimg);
        paramsMap.put("otherimg",otherimg);
        post(params, paramsMap,callback);
    }

    // 用料管理--修改
    public void updateYongliao(String token,String id,String proname, String procode, String pd,
                               String pici, String number, String unit, String remark,
                               String jsonStr, Callback.CommonCallback callback){
        // The short overload sends ten entries. It leaves the proSpec, validity and image keys out
        // of the map entirely rather than sending them empty.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_YONG_LIAO);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("proname", proname);
        paramsMap.put("procode", procode);
        paramsMap.put("pd", pd);
        paramsMap.put("pici", pici);
        paramsMap.put("number", number);
        paramsMap.put("unit", unit);
        paramsMap.put("remark", remark);
        paramsMap.put("jsonStr", jsonStr);
        post(params, paramsMap,callback);
    }

    // 用料管理--修改对应图片
    public void updateYongliao(String token,String id,String proname, String procode, String pd,
                               String pici, String number, String unit, String remark,String proSpec,
                               String validdate,String validdateUnit,
                               String jsonStr, String semifinishimg ,String batchimg ,
                               String pickingimg ,String metageimg,String otherimg
                               , Callback.CommonCallback callback){
        // The longer overload sends eighteen entries to the same endpoint: the short form's ten
        // plus proSpec, validdate, validdateUnit and the five image fields. Java picks the
        // overload by argument count, so a call with nineteen arguments binds here and one with
        // eleven binds to the short form.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_YONG_LIAO);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("proname", proname);
        paramsMap.put("procode", procode);
        paramsMap.put("pd", pd);
        paramsMap.put("pici", pici);
        paramsMap.put("number", number);
        paramsMap.put("unit", unit);
        paramsMap.put("remark", remark);
        paramsMap.put("proSpec", proSpec);
        paramsMap.put("validdate", validdate);
        paramsMap.put("validdateUnit", validdateUnit);
        paramsMap.put("jsonStr", jsonStr);
        paramsMap.put("semifinishimg",semifinishimg);
        paramsMap.put("batchimg",batchimg);
        paramsMap.put("pickingimg",pickingimg);
        paramsMap.put("metageimg",metageimg);
        paramsMap.put("otherimg",otherimg);

        post(params, paramsMap,callback);
    }


    // 用料管理--删除
    public void delYongliao(String token,String id,
                                Callback.CommonCallback callback){
        // Deletes one usage record by id.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DELETE_YONG_LIAO);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        post(params, paramsMap,callback);
    }


    // 用料确认--获取确认人员列表
    public void getOperatorList(String token, Callback.CommonCallback callback){
        // Token-only request for the list of confirmation staff.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_OPERATORLIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        post(params, paramsMap,callback);
    }

    // 用料确认--获取仓库列表
    public void getWareHouseList(String token, Callback.CommonCallback callback){
        // Token-only request for the warehouse list used in the confirmation group.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_WAREHOUSELIST);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        post(params, paramsMap,callback);
    }

    // 用料确认--根据id
    public void qrYongliao(String token, String id, String rukunum, String operator, String warehouse, String img,
                           Callback.CommonCallback callback){
        // Confirms one usage record by id with rukunum, operator, warehouse and img. All of these
        // are put unconditionally, so null values are not filtered out here.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_QR_YONGLIAO);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("rukunum", rukunum);
        paramsMap.put("operator", operator);
        paramsMap.put("warehouse", warehouse);
        paramsMap.put("img", img);
        post(params, paramsMap,callback);
    }

    // 用料确认OLD--根据id
    public void qrYongliaoOld(String token, String id, String rukunum, String operator, String warehouse,
                           Callback.CommonCallback callback){
        // Same as qrYongliao minus img, posted to the _OLD path.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_QR_YONGLIAO_OLD);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", token);
        paramsMap.put("id", id);
        paramsMap.put("rukunum", rukunum);
        paramsMap.put("operator", operator);
        paramsMap.put("warehouse", warehouse);
        post(params, paramsMap,callback);
    }
}
