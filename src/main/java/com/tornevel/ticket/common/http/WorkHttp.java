/*
 * Wraps the server's work endpoints as callback-driven calls. Each public method turns its
 * arguments into a fresh key-value map, builds a RequestParams on ServerConfig.getServiceUrl()
 * plus one METHOD_ path, and hands both with the caller's callback to the inherited post. No
 * method returns data, so the callback is the only way a caller sees a reply or a failure. The
 * single instance is built lazily by registerInstance, which also passes it to
 * HttpManager.Tornevel. The market stall calls and getSubProTypeList build nothing here and
 * forward to HttpManager.NongMaoHttp(); this class keeps no per-request state in fields.
 */
package com.tornevel.ticket.common.http;

import com.tornevel.ticket.common.config.ServerConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Client for the work endpoints (orders, purchase, customers, suppliers, products, certificates,
 * practitioners, ledgers, catering, market stalls, company info, registration, dictionaries, the
 * privilege list and uploads). Every call goes through Http.post with a map, so MD5.md5Params
 * puts the fields into the request and signs them; uploadFile sends its files as a multipart
 * request under the field "files". An overload that sends fewer fields calls the fuller one with
 * null for the rest (md5Params leaves null values out); endpoints that send the same fields share
 * one of the private post methods at the end, which takes the METHOD_ constant.
 */
public class WorkHttp extends Http {

    /**
     * Endpoint paths relative to the service root (ServerConfig.getServiceUrl()).
     */
    public static final String METHOD_ADD_CANGKU = "addCangku.htm";
    /**
     * Each value is appended verbatim after the service URL, so it must match the server path
     * exactly, including case. Editing a single letter points every caller of that constant at a
     * different endpoint.
     */
    public static final String METHOD_ADD_CERS_PRIVATE = "addCersPrivate.htm";
    public static final String METHOD_ADD_CHECK_SELF = "addCheckSelf.htm";
    public static final String METHOD_ADD_HUISHOU = "addHuishou.htm";
    public static final String METHOD_ADD_LIUYANG = "addLiuyang.htm";
    public static final String METHOD_ADD_MORNING_CHECK = "addMorningCheck.htm";
    /**
     * Shared by both addPerson overloads. They post different key sets to this one path, so the
     * two forms differ only in which keys arrive.
     */
    public static final String METHOD_ADD_PERSON = "addPerson.htm";
    public static final String METHOD_ADD_PERSON_SUPPLIER = "addPersonSupplier.htm";
    public static final String METHOD_ADD_PRIVATE_CHECK_ITEMS = "addPrivateCheckItems.htm";
    public static final String METHOD_ADD_PRODUCT_CERS = "addProductCers.htm";
    public static final String METHOD_ADD_PULBIC_WLDW = "addPulbicWldw.htm";
    public static final String METHOD_ADD_SPECIAL_CER = "addSpecialCer.htm";
    public static final String METHOD_ADD_TAG = "addTag.htm";
    public static final String METHOD_ADD_TRUCK = "addTruck.htm";
    public static final String METHOD_ADD_USER_PRODUCT = "addUserProduct.htm";
    public static final String METHOD_ADD_USER_PRODUCTS = "addUserProducts.htm";
    public static final String METHOD_ADD_XIXAO = "addXixao.htm";
    public static final String METHOD_BIND_CERTIFICATE = "bindCertificate.htm";
    public static final String METHOD_BIND_USER_COMPANY = "bindUserCompany.htm";
    public static final String METHOD_CANCEL_CERTIFICATE = "cancelCertificate.htm";
    public static final String METHOD_CANCEL_ORDER = "cancelOrder.htm";
    public static final String METHOD_CANGKU_LIST = "cangkuList.htm";
    public static final String METHOD_CHANGE_COMPANY_NO = "changeCompanyNo.htm";
    public static final String METHOD_CHECK_COMPANY_NO_FOR_REG = "checkCompanyNoForReg.htm";
    public static final String METHOD_CHECK_ORDERS_PRE_REGISTRATION = "checkOrdersPreRegistration.htm";
    public static final String METHOD_CHECK_PRODUCT_EXSIT = "checkProductExsit.htm";
    public static final String METHOD_CONFIRM_CANYIN_ORDER = "confirmCanyinOrder.htm";
    public static final String METHOD_CONFIRM_CHUKU = "confirmChuku.htm";
    public static final String METHOD_CONFIRM_ORDER = "confirmOrder.htm";
    public static final String METHOD_CONFIRM_TJJ_USE = "confirmTjjUse.htm";
    public static final String METHOD_CREATE_TAI_ZHANG = "createTaiZhang.htm";
    public static final String METHOD_CREATE_TAI_ZHANG2 = "createTaiZhang2.htm";
    public static final String METHOD_CREATE_USER = "createUser.htm";
    public static final String METHOD_DEL_CAIGOU_ORDER = "delCaigouOrder.htm";
    public static final String METHOD_DEL_CANYIN_ORDER = "delCanyinOrder.htm";
    public static final String METHOD_DEL_CHECK = "delCheck.htm";
    public static final String METHOD_DEL_CHUKU = "delChuku.htm";
    public static final String METHOD_DEL_DEALER_DETAIL = "delDealerDetail.htm";
    public static final String METHOD_DEL_HUISHOU = "delHuishou.htm";
    public static final String METHOD_DEL_JUCANJIANGUAN = "delJucanjianguan.htm";
    public static final String METHOD_DEL_LIUYANG = "delLiuyang.htm";
    public static final String METHOD_DEL_ORDER = "delOrder.htm";
    public static final String METHOD_DEL_PERSON = "delPerson.htm";
    public static final String METHOD_DEL_SUPPLIER_DETAIL = "delSupplierDetail.htm";
    public static final String METHOD_DEL_TAG = "delTag.htm";
    public static final String METHOD_DEL_TJJ_USE = "delTjjUse.htm";
    public static final String METHOD_DEL_TRUCK = "delTruck.htm";
    public static final String METHOD_DEL_USER_PRODUCT = "delUserProduct.htm";
    public static final String METHOD_DEL_XIXIAO = "delXixiao.htm";
    public static final String METHOD_DELETE_CANGKU = "deleteCangku.htm";
    public static final String METHOD_DELETE_CERS = "deleteCers.htm";
    public static final String METHOD_DELETE_ORDER_PRE_REGISTRATION = "deleteOrderPreRegistration.htm";
    public static final String METHOD_EDIT_DEALER = "editDealer.htm";
    public static final String METHOD_EDIT_MORNING_CHECK = "editMorningCheck.htm";
    public static final String METHOD_EDIT_PRODUCT_CERS = "editProductCers.htm";
    public static final String METHOD_EDIT_SUPPLIER = "editSupplier.htm";
    /**
     * Target of both editTjjUse overloads; one sends tjjId and the other sends id, each with its
     * own field set.
     */
    public static final String METHOD_EDIT_TJJ_USE = "editTjjUse.htm";
    public static final String METHOD_GET_ALL_PRO_TYPE_LIST = "getAllProTypeList.htm";
    public static final String METHOD_GET_ALL_PRODUCT_LIST = "getAllProductList.htm";
    public static final String METHOD_GET_ALREADY_CHECK_ITEMS = "getAlreadyCheckItems.htm";
    public static final String METHOD_GET_BUMEN_SELECT = "getBumenSelect.htm";
    public static final String METHOD_GET_BUS_LICENSE_INFO = "getBusLicenseInfo.htm";
    public static final String METHOD_GET_CAIGOU = "getCaigou.htm";
    public static final String METHOD_GET_CAIGOU_PAGE = "getCaigouPage.htm";
    public static final String METHOD_GET_CANGKU_DETAIL = "getCangkuDetail.htm";
    public static final String METHOD_GET_CANYIN_INDEX_DATA = "getCanyinIndexData.htm";
    public static final String METHOD_GET_CANYIN_ORDER_DETAIL = "getCanyinOrderDetail.htm";
    public static final String METHOD_GET_CERS = "getCers.htm";
    public static final String METHOD_GET_CERTIFICATE_LIST = "getCertificateList.htm";
    public static final String METHOD_GET_CHECK_LIST = "getCheckList.htm";
    public static final String METHOD_GET_CHUKU = "getChuku.htm";
    public static final String METHOD_GET_CHUKU_NEW = "getChukuNew.htm";
    public static final String METHOD_GET_COMP_SIGN = "getCompSign.htm";
    public static final String METHOD_GET_COMPANY_INFO = "getCompanyInfo.htm";
    public static final String METHOD_GET_COMPANY_INFO_BY_COMP_NO = "getCompanyInfoByCompNo.htm";
    public static final String METHOD_GET_COMPANY_LIST = "getCompanyList.htm";
    public static final String METHOD_GET_DEALER_DETAIL = "getDealerDetail.htm";
    public static final String METHOD_GET_DEALER_LIST = "getDealerList.htm";
    public static final String METHOD_GET_DICTIONARY = "getDictionary.htm";
    public static final String METHOD_GET_EASY_ORDER_LIST = "getEasyOrderList.htm";
    public static final String METHOD_GET_FOOD_BUY_DATA_STAT = "getFoodBuyDataStat.htm";
    public static final String METHOD_GET_FOOD_SELL_DATA_STAT = "getFoodSellDataStat.htm";
    public static final String METHOD_GET_HJFCNS = "getHjfcns.htm";
    public static final String METHOD_GET_HS_COMPNAME_INFO = "getHsCompnameInfo.htm";
    public static final String METHOD_GET_HUISHOU_DETAIL = "getHuishouDetail.htm";
    public static final String METHOD_GET_HUISHOU_LIST = "getHuishouList.htm";
    public static final String METHOD_GET_ID_CARD_INFO = "getIdCardInfo.htm";
    public static final String METHOD_GET_JUCAN_LIST = "getJucanList.htm";
    public static final String METHOD_GET_JUCANJIANGUAN = "getJucanjianguan.htm";
    public static final String METHOD_GET_LINYONGREN = "getLinyongren.htm";
    public static final String METHOD_GET_LIUYANG_DETAIL = "getLiuyangDetail.htm";
    public static final String METHOD_GET_LIUYANG_LIST = "getLiuyangList.htm";
    public static final String METHOD_GET_MC_PAGE = "getMcPage.htm";
    public static final String METHOD_GET_MESSAGE_LIST = "getMessageList.htm";
    public static final String METHOD_GET_MORE_COMPANY_CERS = "getMoreCompanyCers.htm";
    public static final String METHOD_GET_MORE_COMPANY_CERS2 = "getMoreCompanyCers2.htm";
    public static final String METHOD_GET_MORE_PROCODE_CERS_DETAILS = "getMoreProcodeCersDetails.htm";
    public static final String METHOD_GET_NEED_UPLOAD_CERTS = "getNeedUploadCerts.htm";
    public static final String METHOD_GET_NEWS_LIST = "getNewsList.htm";
    public static final String METHOD_GET_NEWS_TYPE = "getNewsType.htm";
    public static final String METHOD_GET_NONG_MAO_ORDER_DETAIL = "getNongMaoOrderDetail.htm";
    public static final String METHOD_GET_NONGMAO_ZHANG_LIST = "getNongmaoZhangList.htm";
    public static final String METHOD_GET_ORDER_COUNT = "getOrderCount.htm";
    public static final String METHOD_GET_ORDER_DETAIL = "getOrderDetail.htm";
    public static final String METHOD_GET_ORDER_FIELDS = "getOrderFields.htm";
    public static final String METHOD_GET_ORDER_INFO = "getOrderInfo.htm";
    public static final String METHOD_GET_PFINDEX_DATA = "getPFIndexData.htm";
    public static final String METHOD_GET_PERSON_DETAIL = "getPersonDetail.htm";
    public static final String METHOD_GET_PERSON_LIST = "getPersonList.htm";
    public static final String METHOD_GET_PERSON_SUPPLIER_LIST = "getPersonSupplierList.htm";
    public static final String METHOD_GET_PICI_CERS_DETAILS = "getPiciCersDetails.htm";
    public static final String METHOD_GET_PRIVATE_AND_JG_CHECK_ITEMS = "getPrivateAndJgCheckItems.htm";
    public static final String METHOD_GET_PRIVATE_CHECK_ITEMS = "getPrivateCheckItems.htm";
    public static final String METHOD_GET_PRO_PICI_BY_PROCODE = "getProPiciByProcode.htm";
    public static final String METHOD_GET_PROCODE_CERS_DETAILS = "getProcodeCersDetails.htm";
    public static final String METHOD_GET_PROCODE_CERS_DETAILS2 = "getProcodeCersDetails2.htm";
    public static final String METHOD_GET_PRODUCT_CERS_LIST = "getProductCersList.htm";
    public static final String METHOD_GET_PRODUCT_CERTIFICATE = "getProductCertificate.htm";
    public static final String METHOD_GET_PRODUCT_CERTIFICATE_LIST = "getProductCertificateList.htm";
    public static final String METHOD_GET_PRODUCT_CHUKU_LIST = "getProductChukuList.htm";
    public static final String METHOD_GET_PRODUCT_DETAIL = "getProductDetail.htm";
    public static final String METHOD_GET_PRODUCT_FROM_CODE = "getProductFromCode.htm";
    /**
     * Used directly by the seven-parameter getProductList and, through postProductList, by the
     * other two overloads, so this one path receives two different key sets.
     */
    public static final String METHOD_GET_PRODUCT_LIST = "getProductList.htm";
    public static final String METHOD_GET_PRODUCT_LIST_SIMPLE = "getProductListSimple.htm";
    /**
     * Reached only through postProductList, so it gets exactly the nine keys the fullest
     * getProductList sends; only the path differs.
     */
    public static final String METHOD_GET_PRODUCT_LIST_SIMPLE_FOR_CANYIN_SELL = "getProductListSimpleForCanyinSell.htm";
    public static final String METHOD_GET_PRODUCT_STOCK = "getProductStock.htm";
    public static final String METHOD_GET_REFUND_DETAIL = "getRefundDetail.htm";
    public static final String METHOD_GET_SLAVES_LIST = "getSlavesList.htm";
    public static final String METHOD_GET_SPECIAL_CER_LIST = "getSpecialCerList.htm";
    public static final String METHOD_GET_SPECIAL_STATUS = "getSpecialStatus.htm";
    public static final String METHOD_GET_SUPPLIER_DETAIL = "getSupplierDetail.htm";
    public static final String METHOD_GET_SUPPLIER_LIST = "getSupplierList.htm";
    public static final String METHOD_GET_TAG_LIST = "getTagList.htm";
    public static final String METHOD_GET_TAI_ZHANG_COUNT = "getTaiZhangCount.htm";
    public static final String METHOD_GET_TAI_ZHANG_LIST = "getTaiZhangList.htm";
    public static final String METHOD_GET_TJJ_USE = "getTjjUse.htm";
    public static final String METHOD_GET_TJJ_USE_LIST = "getTjjUseList.htm";
    /**
     * getToken posts to this path with a stepcode and no token key.
     */
    public static final String METHOD_GET_TOKEN = "getToken.htm";
    public static final String METHOD_GET_TOP_LEVEL_PRO_TYPE_LIST = "getTopLevelProTypeList.htm";
    public static final String METHOD_GET_TRUCK_DETAIL = "getTruckDetail.htm";
    public static final String METHOD_GET_TRUCK_LIST = "getTruckList.htm";
    public static final String METHOD_GET_TYPE_FIELD_LIST = "getTypeFieldList.htm";
    public static final String METHOD_GET_USER_PRIV_LIST = "getUserPrivList.htm";
    public static final String METHOD_GET_XIXIAO = "getXixiao.htm";
    public static final String METHOD_GET_XIXIAO_LIST = "getXixiaoList.htm";
    public static final String METHOD_INSERT_CANYIN_ORDERS = "insertCanyinOrders.htm";
    public static final String METHOD_INSERT_CERTIFICATE = "insertCertificate.htm";
    public static final String METHOD_INSERT_DEALER = "insertDealer.htm";
    /**
     * Shared by the two insertJucanjianguan overloads, which have no key in common apart from
     * token.
     */
    public static final String METHOD_INSERT_JUCANJIANGUAN = "insertJucanjianguan.htm";
    public static final String METHOD_INSERT_ORDERS_PRE_REGISTRATION = "insertOrdersPreRegistration.htm";
    public static final String METHOD_INSERT_PRODUCT_CHUKU = "insertProductChuku.htm";
    public static final String METHOD_INSERT_PRODUCT_CHUKU_NEW = "insertProductChukuNew.htm";
    public static final String METHOD_INSERT_SUPPLIER = "insertSupplier.htm";
    /**
     * Shared by the two insertTjjUse overloads, which send unrelated field sets apart from token
     * and remark.
     */
    public static final String METHOD_INSERT_TJJ_USE = "insertTjjUse.htm";
    /**
     * Both insertcaigou overloads post here; they share only the token key.
     */
    public static final String METHOD_INSERTCAIGOU = "insertcaigou.htm";
    public static final String METHOD_IS_USE_SYSTEM = "isUseSystem.htm";
    public static final String METHOD_REFUND_ORDER = "refundOrder.htm";
    public static final String METHOD_SAVE_EASY_ORDER = "saveEasyOrder.htm";
    /**
     * Both saveNongmaoOrders overloads post here with unrelated key sets apart from token.
     */
    public static final String METHOD_SAVE_NONGMAO_ORDERS = "saveNongmaoOrders.htm";
    /**
     * Three saveOrder overloads post here, with thirteen, sixteen and nineteen String fields
     * respectively.
     */
    public static final String METHOD_SAVE_ORDER = "saveOrder.htm";
    public static final String METHOD_SAVE_SIGN = "saveSign.htm";
    public static final String METHOD_SEARCH_CANYIN_ORDER = "searchCanyinOrder.htm";
    public static final String METHOD_SEARCH_NONGMAO_ORDER = "searchNongmaoOrder.htm";
    public static final String METHOD_SEARCH_ORDER = "searchOrder.htm";
    public static final String METHOD_SEARCH_ORDER_PRE_REGISTRATION = "searchOrderPreRegistration.htm";
    public static final String METHOD_SEARCH_REFUND_ORDER = "searchRefundOrder.htm";
    public static final String METHOD_SET_STOCK = "setStock.htm";
    public static final String METHOD_UPDATE_CANGKU = "updateCangku.htm";
    public static final String METHOD_UPDATE_CANYIN_ORDERS = "updateCanyinOrders.htm";
    public static final String METHOD_UPDATE_CERS = "updateCers.htm";
    public static final String METHOD_UPDATE_CERS_STATE = "updateCersState.htm";
    public static final String METHOD_UPDATE_CHECK_SELF = "updateCheckSelf.htm";
    public static final String METHOD_UPDATE_CHUKU = "updateChuku.htm";
    public static final String METHOD_UPDATE_COMPANY_DETAIL = "updateCompanyDetail.htm";
    public static final String METHOD_UPDATE_EASY_ORDER = "updateEasyOrder.htm";
    public static final String METHOD_UPDATE_HUISHOU = "updateHuishou.htm";
    /**
     * Both updateJucanjianguan overloads post here; one keys the record as id, the other as
     * jucanjianguanId.
     */
    public static final String METHOD_UPDATE_JUCANJIANGUAN = "updateJucanjianguan.htm";
    public static final String METHOD_UPDATE_LIUYANG = "updateLiuyang.htm";
    public static final String METHOD_UPDATE_MSG_READ_STATUS = "updateMsgReadStatus.htm";
    public static final String METHOD_UPDATE_NONGMAO_ORDER = "updateNongmaoOrder.htm";
    public static final String METHOD_UPDATE_ORDER = "updateOrder.htm";
    /**
     * Both updatePerson overloads post here; one identifies the person by id, the other by persid.
     */
    public static final String METHOD_UPDATE_PERSON = "updatePerson.htm";
    public static final String METHOD_UPDATE_PRODUCT_CHUKU_NEW = "updateProductChukuNew.htm";
    public static final String METHOD_UPDATE_TRUCK = "updateTruck.htm";
    public static final String METHOD_UPDATE_USER_PHONE = "updateUserPhone.htm";
    public static final String METHOD_UPDATE_USER_PRODUCT = "updateUserProduct.htm";
    public static final String METHOD_UPDATE_XIXIAO = "updateXixiao.htm";
    /**
     * Both updatecaigou overloads post here; one identifies the record by billNumber, the other by
     * orderid.
     */
    public static final String METHOD_UPDATECAIGOU = "updatecaigou.htm";
    public static final String METHOD_UPDATECAIGOUQUEREN = "updatecaigouqueren.htm";
    /**
     * The one path that uploadFile sends as a multipart request with file parts instead of plain
     * fields only.
     */
    public static final String METHOD_UPLOAD_FILE = "uploadFile.htm";
    public static final String METHOD_UPLOAD_HJFCNS = "uploadHjfcns.htm";
    public static final String METHOD_UPPER_AND_LOWER_PRODUCT = "upperAndLowerProduct.htm";

    /**
     * Private, so instances come only from registerInstance. One object can serve every call
     * because the class stores nothing per request.
     */
    private WorkHttp() {

    }

    /**
     * Declared volatile so that a thread seeing a non-null value in the unlocked check of
     * registerInstance also sees the object fully built. Without it, double-checked locking could
     * hand out a partly constructed instance.
     */
    private static volatile WorkHttp instance = null;

    /**
     * A private monitor used only by registerInstance, so outside code cannot lock on it and delay
     * creation.
     */
    private static final Object lock = new Object();

    /**
     * Builds the instance at most once using double-checked locking. The unlocked null test avoids
     * taking the lock once the instance exists. The second test inside the lock stops two threads
     * that both passed the first test from each creating an object.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Re-checked under the lock. A thread that waited while another thread created the
                // instance finds it set here and skips construction.
                if (instance == null) {
                    instance = new WorkHttp();
                }
            }
        }
        // Sits outside both if blocks, so it runs on every call. A second registerInstance passes
        // the same existing object again rather than a new one.
        HttpManager.Tornevel.setWorkHttp(instance);
    }

    /**
     * Short form without images: forwards every argument to the full overload with imgs as null.
     * Both forms reach the same path with the same keys apart from imgs.
     */
    public void addCangku(String token, String stepCode, String name, String area, String tiaojian, String yongtu, String type, String cktype, String ckaddress, String ckno, Callback.CommonCallback callback) {
        addCangku(token, stepCode, name, area, tiaojian, yongtu, type, cktype, ckaddress, ckno, null, callback);
    }

    /**
     * Sends eleven keys, token through imgs, to METHOD_ADD_CANGKU. Values pass through exactly as
     * given, with no trimming or checks, so blank or null strings reach post unchanged.
     * updateCangku sends the same set with id in place of stepCode.
     */
    public void addCangku(String token, String stepCode, String name, String area, String tiaojian, String yongtu, String type, String cktype, String ckaddress, String ckno, String imgs, Callback.CommonCallback callback) {
        // The path is joined to the service URL by plain concatenation with no separator added.
        // The base returned by ServerConfig.getServiceUrl() therefore decides whether a slash
        // falls between them, and it is read anew on every call.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_CANGKU);
        // A new HashMap is made per call, so concurrent calls share no map. HashMap accepts null
        // values, which is how optional arguments left null are carried into post.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("stepCode", stepCode);
        map.put("name", name);
        map.put("area", area);
        map.put("tiaojian", tiaojian);
        map.put("yongtu", yongtu);
        map.put("type", type);
        map.put("cktype", cktype);
        map.put("ckaddress", ckaddress);
        map.put("ckno", ckno);
        // Null when the call came through the short overload.
        map.put("imgs", imgs);
        // Hands the request to the inherited post. This method returns nothing, so success or
        // failure is known only through callback.
        post(params, map, callback);
    }

    /**
     * Sends nine keys: token, objId, name, cardNo, type, valid, objType, pictures and remarks.
     * pictures is a single String, so several pictures must already be combined into one string by
     * the caller.
     */
    public void addCersPrivate(String token, String objId, String name, String cardNo, String type, String valid, String objType, String pictures, String remarks, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_CERS_PRIVATE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("objId", objId);
        map.put("name", name);
        map.put("cardNo", cardNo);
        map.put("type", type);
        map.put("valid", valid);
        map.put("objType", objType);
        map.put("pictures", pictures);
        map.put("remarks", remarks);
        post(params, map, callback);
    }

    /**
     * checkItemsJson is a String, so the caller serializes the item list beforehand. latitude and
     * longitude also travel as strings, so their format and precision are whatever the caller
     * produced. updateCheckSelf sends these same eight keys plus id.
     */
    public void addCheckSelf(String token, String checkItemsJson, String userRealName, String filePath, String miaoxu, String latitude, String longitude, String address, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_CHECK_SELF);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("checkItemsJson", checkItemsJson);
        map.put("userRealName", userRealName);
        map.put("filePath", filePath);
        map.put("miaoxu", miaoxu);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address);
        post(params, map, callback);
    }

    /**
     * Builds no request of its own. It forwards its twenty-six arguments in order to the
     * addDangkou of HttpManager.NongMaoHttp() and fills that method's last six parameters with
     * null. Every value is positional, so swapping two arguments here would silently send them
     * under the wrong keys.
     */
    public void addDangkou(String token, String stallName, String compMode, String stallType, String stallPosition, String isOpen, String address, String chandi, String isSelfCheckOrg, String selfCheckCount, String zhaopaiName, String stallProducts, String remark, String stallContact, String stallContactSex, String stallContactPhone, String password, String stallNo, String stallNoDate, String stallNoImgPaths, String xkzCode, String xkzOutdate, String xkzImgPaths, String sfzCode, String sfzOutdate, String sfzImgPaths, Callback.CommonCallback callback) {
        // the market's stall call: the keys NongMaoHttp sends, the ones this version lacks left out
        HttpManager.NongMaoHttp().addDangkou(token, stallName, compMode, stallType, stallPosition, isOpen, address, chandi, isSelfCheckOrg, selfCheckCount, zhaopaiName, stallProducts, remark, stallContact, stallContactSex, stallContactPhone, password, stallNo, stallNoDate, stallNoImgPaths, xkzCode, xkzOutdate, xkzImgPaths, sfzCode, sfzOutdate, sfzImgPaths, null, null, null, null, null, null, callback);
    }

    /**
     * Sends twelve keys, token through zizhi. number is a String, so quantities are formatted by
     * the caller, and files and hetongFiles are single strings. updateHuishou sends a similar set
     * plus id and sihuozhuanquan, but without songjianmdz.
     */
    public void addHuishou(String token, String entityName, String hsCompname, String hsDate, String number, String unit, String yongtu, String songjianmdz, String qianrenban, String files, String hetongFiles, String zizhi, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_HUISHOU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("entityName", entityName);
        map.put("hsCompname", hsCompname);
        map.put("hsDate", hsDate);
        map.put("number", number);
        map.put("unit", unit);
        map.put("yongtu", yongtu);
        map.put("songjianmdz", songjianmdz);
        map.put("qianrenban", qianrenban);
        map.put("files", files);
        map.put("hetongFiles", hetongFiles);
        map.put("zizhi", zizhi);
        post(params, map, callback);
    }

    /**
     * The whole record travels as one string under the key json. Nothing here checks that the text
     * is valid JSON. updateLiuyang, by contrast, sends its fields under separate keys.
     */
    public void addLiuyang(String token, String json, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_LIUYANG);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("json", json);
        post(params, map, callback);
    }

    /**
     * Sends eight keys, from token to liangyang, with checkcount as a String. editMorningCheck
     * edits through a different key set (id, chenjianItems, dishapinjia, day) on its own path, so
     * these keys are not resent by an edit.
     */
    public void addMorningCheck(String token, String compId, String deptid, String personid, String checkcount, String item, String duty, String liangyang, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_MORNING_CHECK);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compId", compId);
        map.put("deptid", deptid);
        map.put("personid", personid);
        map.put("checkcount", checkcount);
        map.put("item", item);
        map.put("duty", duty);
        map.put("liangyang", liangyang);
        post(params, map, callback);
    }

    /**
     * First addPerson form: eleven String parameters before the callback, sending keys such as
     * idCardImgPaths, jkzImgPaths, deptid and jiguan. Java picks this overload by its arity, since
     * the other form takes thirteen Strings. The first updatePerson form mirrors this set plus id.
     */
    public void addPerson(String token, String name, String idCard, String sex, String duty, String phone, String jkzDate, String idCardImgPaths, String jkzImgPaths, String deptid, String jiguan, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_PERSON);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("name", name);
        map.put("idCard", idCard);
        map.put("sex", sex);
        map.put("duty", duty);
        map.put("phone", phone);
        map.put("jkzDate", jkzDate);
        map.put("idCardImgPaths", idCardImgPaths);
        map.put("jkzImgPaths", jkzImgPaths);
        map.put("deptid", deptid);
        map.put("jiguan", jiguan);
        post(params, map, callback);
    }

    /**
     * Second addPerson form, selected by its thirteen String parameters. It shares only the token,
     * sex, idCard and duty keys with the first form. The second updatePerson form takes the same
     * fields, but with mrlid moved to the end and persid added, so the argument order is not
     * interchangeable.
     */
    public void addPerson(String token, String mrlid, String memo, String userid, String en, String person, String sex, String idCard, String headPhoto, String duty, String telno, String es, String address, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_PERSON);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mrlid", mrlid);
        map.put("memo", memo);
        map.put("userid", userid);
        map.put("en", en);
        map.put("person", person);
        map.put("sex", sex);
        map.put("idCard", idCard);
        map.put("headPhoto", headPhoto);
        map.put("duty", duty);
        map.put("telno", telno);
        map.put("es", es);
        map.put("address", address);
        post(params, map, callback);
    }

    /**
     * Sends token, userRealName, userMobile, address and idCard. getPersonSupplierList lists these
     * records through postPage, using only token, page and pageSize.
     */
    public void addPersonSupplier(String token, String userRealName, String userMobile, String address, String idCard, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_PERSON_SUPPLIER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userRealName", userRealName);
        map.put("userMobile", userMobile);
        map.put("address", address);
        map.put("idCard", idCard);
        post(params, map, callback);
    }

    /**
     * All items go in the single dataStr string, alongside userRealName. getPrivateCheckItems
     * reads them back with nothing but a token.
     */
    public void addPrivateCheckItems(String token, String dataStr, String userRealName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_PRIVATE_CHECK_ITEMS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dataStr", dataStr);
        map.put("userRealName", userRealName);
        post(params, map, callback);
    }

    /**
     * Sends token, procode, proname, marksys, certads and nos. editProductCers sends marksys,
     * certads and nos as well, but identifies the record by id and pitId instead of procode and
     * proname.
     */
    public void addProductCers(String token, String procode, String proname, String marksys, String certads, String nos, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_PRODUCT_CERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procode", procode);
        map.put("proname", proname);
        map.put("marksys", marksys);
        map.put("certads", certads);
        map.put("nos", nos);
        post(params, map, callback);
    }

    /**
     * Three keys: token, regiCode and type. type is a String here and goes as given, unlike
     * addTag, whose int type is converted first.
     */
    public void addPulbicWldw(String token, String regiCode, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_PULBIC_WLDW);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("regiCode", regiCode);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * Sends token, hashcode, procode, result and protype. getSpecialCerList queries by the same
     * hashcode and procode pair, and getSpecialStatus takes its codes in one procodes string.
     */
    public void addSpecialCer(String token, String hashcode, String procode, String result, String protype, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_SPECIAL_CER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("hashcode", hashcode);
        map.put("procode", procode);
        map.put("result", result);
        map.put("protype", protype);
        post(params, map, callback);
    }

    /**
     * type is an int, so it can never be missing. String.valueOf turns 3 into "3" and -1 into
     * "-1", and the key is always sent. getTagList converts its type the same way; delTag removes
     * a tag by tagId.
     */
    public void addTag(String token, String tagName, int type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_TAG);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("tagName", tagName);
        // The conversion is needed because the map holds only Strings.
        map.put("type", String.valueOf(type));
        post(params, map, callback);
    }

    /**
     * Sends eight keys, token through remark. file1 and file2 are two fixed keys, so at most two
     * file references go per truck. updateTruck sends the same eight keys plus id.
     */
    public void addTruck(String token, String plateNumber, String nextCheckDate, String file1, String file2, String userRealName, String userMobile, String remark, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_TRUCK);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("plateNumber", plateNumber);
        map.put("nextCheckDate", nextCheckDate);
        map.put("file1", file1);
        map.put("file2", file2);
        map.put("userRealName", userRealName);
        map.put("userMobile", userMobile);
        map.put("remark", remark);
        post(params, map, callback);
    }

    /**
     * Merges caller-supplied fields between the token and productId puts, so the order of puts
     * settles conflicts. A "token" entry in fields replaces the token argument, while the
     * productId argument, put last, replaces any "productId" in fields. If fields is null, only
     * token and productId are sent.
     */
    public void addUserProduct(String token, Map<String, String> fields, String productId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_USER_PRODUCT);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // A null fields map is skipped, because HashMap.putAll throws NullPointerException on a
        // null argument.
        if (fields != null) {
            map.putAll(fields);
        }
        // Put after putAll so this argument wins over a same-named key in fields.
        map.put("productId", productId);
        post(params, map, callback);
    }

    /**
     * Sends token, pids and type. pids is one string, so several product ids arrive in whatever
     * joined form the caller built. Unlike addUserProduct, this call carries no field map.
     */
    public void addUserProducts(String token, String pids, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_USER_PRODUCTS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("pids", pids);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * The whole record goes in one string under the key xixiao. updateXixiao instead sends its
     * fields one by one, plus id.
     */
    public void addXixao(String token, String xixiao, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ADD_XIXAO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("xixiao", xixiao);
        post(params, map, callback);
    }

    /**
     * Shares postNoHashcode with checkProductExsit, so both send exactly token, no and hashcode
     * and differ only in path.
     */
    public void bindCertificate(String token, String no, String hashcode, Callback.CommonCallback callback) {
        postNoHashcode(METHOD_BIND_CERTIFICATE, token, no, hashcode, callback);
    }

    /**
     * Sends sixteen keys, token through imgInfo. updateCompanyDetail resends most comp* keys and
     * the coordinate and image keys, but never compName, compCode, licenseImg, compOutdate or
     * imgInfo. changeCompanyNo is the other call that carries a new code, a new name and
     * compOutdate.
     */
    public void bindUserCompany(String token, String compName, String compCode, String compManager, String compMode, String compStepcode, String compTel, String compAddress, String compBusiness, String licenseImg, String compOutdate, String longitude, String latitude, String mainImage, String otherImages, String imgInfo, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_BIND_USER_COMPANY);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compName", compName);
        map.put("compCode", compCode);
        map.put("compManager", compManager);
        map.put("compMode", compMode);
        map.put("compStepcode", compStepcode);
        map.put("compTel", compTel);
        map.put("compAddress", compAddress);
        map.put("compBusiness", compBusiness);
        map.put("licenseImg", licenseImg);
        map.put("compOutdate", compOutdate);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("mainImage", mainImage);
        map.put("otherImages", otherImages);
        map.put("imgInfo", imgInfo);
        post(params, map, callback);
    }

    /**
     * Sends no token key, only productsTableId and tips. upperAndLowerProduct is the other call
     * keyed by productsTableId without a token.
     */
    public void cancelCertificate(String productsTableId, String tips, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CANCEL_CERTIFICATE);
        Map<String, String> map = new HashMap<>();
        map.put("productsTableId", productsTableId);
        map.put("tips", tips);
        post(params, map, callback);
    }

    /**
     * Identifies the caller by companyId and userId rather than a token, through postOrderIds.
     * delOrder shares that helper, so the two differ only in path.
     */
    public void cancelOrder(String companyId, String userId, String ids, Callback.CommonCallback callback) {
        postOrderIds(METHOD_CANCEL_ORDER, companyId, userId, ids, callback);
    }

    /**
     * A paged listing through postKeysPage. page and pageSize are Strings, so a first page of
     * twenty arrives as "1" and "20" exactly as the caller formatted them.
     */
    public void cangkuList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_CANGKU_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Sends eleven keys, including the old and new code and the old and new name side by side in
     * one request. The attachments go as two id-and-path pairs: fileId with filePath, and fujianId
     * with fujianPath.
     */
    public void changeCompanyNo(String token, String oldCode, String newCode, String oldName, String newName, String compOutdate, String compPhone, String fileId, String filePath, String fujianId, String fujianPath, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CHANGE_COMPANY_NO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("oldCode", oldCode);
        map.put("newCode", newCode);
        map.put("oldName", oldName);
        map.put("newName", newName);
        map.put("compOutdate", compOutdate);
        map.put("compPhone", compPhone);
        map.put("fileId", fileId);
        map.put("filePath", filePath);
        map.put("fujianId", fujianId);
        map.put("fujianPath", fujianPath);
        post(params, map, callback);
    }

    /**
     * Sends token and compCode only. createUser sends the same compCode key among its twenty-four.
     */
    public void checkCompanyNoForReg(String token, String compCode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CHECK_COMPANY_NO_FOR_REG);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compCode", compCode);
        post(params, map, callback);
    }

    /**
     * Sends id, status and remark for one pre-registration. Its siblings are
     * insertOrdersPreRegistration, searchOrderPreRegistration and deleteOrderPreRegistration; the
     * last goes through the inherited postTokenId.
     */
    public void checkOrdersPreRegistration(String token, String id, String status, String remark, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CHECK_ORDERS_PRE_REGISTRATION);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("status", status);
        map.put("remark", remark);
        post(params, map, callback);
    }

    /**
     * Same three keys as bindCertificate, through postNoHashcode; only the path differs.
     */
    public void checkProductExsit(String token, String no, String hashcode, Callback.CommonCallback callback) {
        postNoHashcode(METHOD_CHECK_PRODUCT_EXSIT, token, no, hashcode, callback);
    }

    /**
     * Goes through postTokenBillNumber, the helper shared by seven calls keyed by a bill number.
     * It sends token and billNumber and nothing else.
     */
    public void confirmCanyinOrder(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_CONFIRM_CANYIN_ORDER, token, billNumber, callback);
    }

    /**
     * Passes token and id to postTokenId, which is inherited rather than declared here, so the
     * keys it writes are set there.
     */
    public void confirmChuku(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_CONFIRM_CHUKU, token, id, callback);
    }

    /**
     * ids is one string, so several orders are confirmed in one request in whatever joined form
     * the caller built. Unlike cancelOrder and delOrder, this call sends a token rather than
     * companyId and userId.
     */
    public void confirmOrder(String token, String ids, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CONFIRM_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ids", ids);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_CONFIRM_TJJ_USE.
     */
    public void confirmTjjUse(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_CONFIRM_TJJ_USE, token, id, callback);
    }

    /**
     * Sends token and billNumber only. The signImg key exists only in createTaiZhang2, which posts
     * to its own path.
     */
    public void createTaiZhang(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_CREATE_TAI_ZHANG, token, billNumber, callback);
    }

    /**
     * Same two keys as createTaiZhang plus signImg, built inline because no shared helper carries
     * a third key.
     */
    public void createTaiZhang2(String token, String billNumber, String signImg, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CREATE_TAI_ZHANG2);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billNumber", billNumber);
        map.put("signImg", signImg);
        post(params, map, callback);
    }

    /**
     * Sends all twenty-four keys in one request, including password and rePassword side by side.
     * Nothing here compares those two or checks any other field before sending.
     */
    public void createUser(String token, String userName, String userRealName, String password, String rePassword, String longitude, String latitude, String compCode, String compOutdate, String compCodeFileId, String compCodeImg, String compName, String compManager, String compMode, String compType, String compStepcode, String compAddress, String compBusiness, String otherCodeType, String otherCodeFileId, String otherCodeImg, String otherCodeDate, String otherCode, String remark, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CREATE_USER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userName", userName);
        map.put("userRealName", userRealName);
        map.put("password", password);
        map.put("rePassword", rePassword);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("compCode", compCode);
        map.put("compOutdate", compOutdate);
        map.put("compCodeFileId", compCodeFileId);
        map.put("compCodeImg", compCodeImg);
        map.put("compName", compName);
        map.put("compManager", compManager);
        map.put("compMode", compMode);
        map.put("compType", compType);
        map.put("compStepcode", compStepcode);
        map.put("compAddress", compAddress);
        map.put("compBusiness", compBusiness);
        map.put("otherCodeType", otherCodeType);
        map.put("otherCodeFileId", otherCodeFileId);
        map.put("otherCodeImg", otherCodeImg);
        map.put("otherCodeDate", otherCodeDate);
        map.put("otherCode", otherCode);
        map.put("remark", remark);
        post(params, map, callback);
    }

    /**
     * ids is one string, so several records are deleted in one request. Only token and ids are
     * sent.
     */
    public void delCaigouOrder(String token, String ids, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DEL_CAIGOU_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ids", ids);
        post(params, map, callback);
    }

    /**
     * Same token and billNumber pair as confirmCanyinOrder and getCanyinOrderDetail; only the path
     * differs.
     */
    public void delCanyinOrder(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_DEL_CANYIN_ORDER, token, billNumber, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_CHECK.
     */
    public void delCheck(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_CHECK, token, id, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId, as confirmChuku does, with a different
     * path.
     */
    public void delChuku(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_CHUKU, token, id, callback);
    }

    /**
     * Forwards token and id unchanged to HttpManager.NongMaoHttp().delDangkou, where the request
     * is actually built.
     */
    public void delDangkou(String token, String id, Callback.CommonCallback callback) {
        HttpManager.NongMaoHttp().delDangkou(token, id, callback);
    }

    /**
     * Through postDealerDetail, which getDealerDetail shares. Deleting and reading therefore send
     * the same four keys: token, compid, dealerid and poDate.
     */
    public void delDealerDetail(String token, String compid, String dealerid, String poDate, Callback.CommonCallback callback) {
        postDealerDetail(METHOD_DEL_DEALER_DETAIL, token, compid, dealerid, poDate, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_HUISHOU.
     */
    public void delHuishou(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_HUISHOU, token, id, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_JUCANJIANGUAN.
     */
    public void delJucanjianguan(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_JUCANJIANGUAN, token, id, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_LIUYANG.
     */
    public void delLiuyang(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_LIUYANG, token, id, callback);
    }

    /**
     * Same companyId, userId and ids keys as cancelOrder, through postOrderIds, with no token.
     */
    public void delOrder(String companyId, String userId, String ids, Callback.CommonCallback callback) {
        postOrderIds(METHOD_DEL_ORDER, companyId, userId, ids, callback);
    }

    /**
     * Keyed by persid, as getPersonDetail and the second updatePerson form are. The first
     * updatePerson form uses id instead.
     */
    public void delPerson(String token, String persid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DEL_PERSON);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("persid", persid);
        post(params, map, callback);
    }

    /**
     * Sends ciId where delDealerDetail sends poDate, so it cannot share postDealerDetail.
     * getSupplierDetail, by contrast, does send poDate.
     */
    public void delSupplierDetail(String token, String compid, String suppid, String ciId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DEL_SUPPLIER_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compid", compid);
        map.put("suppid", suppid);
        map.put("ciId", ciId);
        post(params, map, callback);
    }

    /**
     * Removes a tag by the tagId key, with token.
     */
    public void delTag(String token, String tagId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DEL_TAG);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("tagId", tagId);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_TJJ_USE.
     */
    public void delTjjUse(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_TJJ_USE, token, id, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_TRUCK.
     */
    public void delTruck(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_TRUCK, token, id, callback);
    }

    /**
     * Removes by productId, the key addUserProduct puts last.
     */
    public void delUserProduct(String token, String productId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DEL_USER_PRODUCT);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("productId", productId);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with METHOD_DEL_XIXIAO.
     */
    public void delXixiao(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DEL_XIXIAO, token, id, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId. getCangkuDetail names the same record
     * cangkuId instead.
     */
    public void deleteCangku(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DELETE_CANGKU, token, id, callback);
    }

    /**
     * Keyed by certId, as updateCers is.
     */
    public void deleteCers(String token, String certId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_DELETE_CERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("certId", certId);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId with the pre-registration delete path.
     */
    public void deleteOrderPreRegistration(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DELETE_ORDER_PRE_REGISTRATION, token, id, callback);
    }

    /**
     * Sends seventeen keys, token through salemanCapacity, with numeric values such as capital and
     * staffNum as Strings. insertDealer shares compno, dealername, address, telno and dealerid but
     * has its own extra keys and no id, so creating and editing a dealer do not send the same
     * record shape.
     */
    public void editDealer(String token, String id, String compno, String dealerid, String address, String dealername, String telno, String managerName, String managerDuty, String managerPhone, String capital, String staffNum, String licenseId, String licensePhoto, String storageCapacity, String controlledWarehouseCertno, String salemanCapacity, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_DEALER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("compno", compno);
        map.put("dealerid", dealerid);
        map.put("address", address);
        map.put("dealername", dealername);
        map.put("telno", telno);
        map.put("managerName", managerName);
        map.put("managerDuty", managerDuty);
        map.put("managerPhone", managerPhone);
        map.put("capital", capital);
        map.put("staffNum", staffNum);
        map.put("licenseId", licenseId);
        map.put("licensePhoto", licensePhoto);
        map.put("storageCapacity", storageCapacity);
        map.put("controlledWarehouseCertno", controlledWarehouseCertno);
        map.put("salemanCapacity", salemanCapacity);
        post(params, map, callback);
    }

    /**
     * Edits by id with chenjianItems, dishapinjia and day, none of which addMorningCheck sends.
     */
    public void editMorningCheck(String token, String id, String chenjianItems, String dishapinjia, String day, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_MORNING_CHECK);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("chenjianItems", chenjianItems);
        map.put("dishapinjia", dishapinjia);
        map.put("day", day);
        post(params, map, callback);
    }

    /**
     * Sends eight keys. The record is identified by id together with pitId, and marktype and
     * markname appear here but not in addProductCers.
     */
    public void editProductCers(String token, String id, String pitId, String marksys, String marktype, String markname, String certads, String nos, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_PRODUCT_CERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("pitId", pitId);
        map.put("marksys", marksys);
        map.put("marktype", marktype);
        map.put("markname", markname);
        map.put("certads", certads);
        map.put("nos", nos);
        post(params, map, callback);
    }

    /**
     * Same seventeen-key shape as editDealer, with suppid and suppname in place of dealerid and
     * dealername. The last three keys are corePersNum, structure and mainProductType.
     */
    public void editSupplier(String token, String id, String compno, String suppid, String address, String suppname, String telno, String managerName, String managerDuty, String managerPhone, String capital, String staffNum, String licenseId, String licensePhoto, String corePersNum, String structure, String mainProductType, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_SUPPLIER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("compno", compno);
        map.put("suppid", suppid);
        map.put("address", address);
        map.put("suppname", suppname);
        map.put("telno", telno);
        map.put("managerName", managerName);
        map.put("managerDuty", managerDuty);
        map.put("managerPhone", managerPhone);
        map.put("capital", capital);
        map.put("staffNum", staffNum);
        map.put("licenseId", licenseId);
        map.put("licensePhoto", licensePhoto);
        map.put("corePersNum", corePersNum);
        map.put("structure", structure);
        map.put("mainProductType", mainProductType);
        post(params, map, callback);
    }

    /**
     * Nine-String form. It sends the first insertTjjUse fields minus leixing, plus tjjId and
     * statusshenpi. Java tells it from the fourteen-String form by arity.
     */
    public void editTjjUse(String token, String tjjId, String dongjiebianhao, String shiyongdia, String shiyongshijian, String riqi, String bangdingtupian, String remark, String statusshenpi, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_TJJ_USE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("tjjId", tjjId);
        map.put("dongjiebianhao", dongjiebianhao);
        map.put("shiyongdia", shiyongdia);
        map.put("shiyongshijian", shiyongshijian);
        map.put("riqi", riqi);
        map.put("bangdingtupian", bangdingtupian);
        map.put("remark", remark);
        map.put("statusshenpi", statusshenpi);
        post(params, map, callback);
    }

    /**
     * Fourteen-String form. It mirrors the second insertTjjUse field set plus id. The record key
     * is id here but tjjId in the other overload, so the two forms cannot be swapped.
     */
    public void editTjjUse(String token, String id, String useDate, String productCode, String productName, String tjjcode, String tjjname, String yongtu, String remark, String gdShuliang, String sjShuliang, String unit, String personname, String entityName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_EDIT_TJJ_USE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("useDate", useDate);
        map.put("productCode", productCode);
        map.put("productName", productName);
        map.put("tjjcode", tjjcode);
        map.put("tjjname", tjjname);
        map.put("yongtu", yongtu);
        map.put("remark", remark);
        map.put("gdShuliang", gdShuliang);
        map.put("sjShuliang", sjShuliang);
        map.put("unit", unit);
        map.put("personname", personname);
        map.put("entityName", entityName);
        post(params, map, callback);
    }

    /**
     * Posts an empty map, so no key from this class is sent. getTopLevelProTypeList, by contrast,
     * sends a token.
     */
    public void getAllProTypeList(Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_ALL_PRO_TYPE_LIST);
        Map<String, String> map = new HashMap<>();
        post(params, map, callback);
    }

    /**
     * Sends token, keys, protype, page and pageSize. protype comes before page in the parameter
     * list, unlike getCertificateList, where type comes after pageSize.
     */
    public void getAllProductList(String token, String keys, String protype, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_ALL_PRODUCT_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("protype", protype);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getAlreadyCheckItems(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_ALREADY_CHECK_ITEMS, token, id, callback);
    }

    /**
     * Passes only the path and token to postToken, which is inherited rather than declared in this
     * class.
     */
    public void getBumenSelect(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_BUMEN_SELECT, token, callback);
    }

    /**
     * Sends a single url key and no token.
     */
    public void getBusLicenseInfo(String url, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_BUS_LICENSE_INFO);
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        post(params, map, callback);
    }

    /**
     * Token and billNumber through postTokenBillNumber.
     */
    public void getCaigou(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_GET_CAIGOU, token, billNumber, callback);
    }

    /**
     * Sends token, billtype, keys, page and pageSize, built inline because no helper carries
     * billtype without the date and state keys of postOrderSearch.
     */
    public void getCaigouPage(String token, String billtype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CAIGOU_PAGE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billtype", billtype);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Identifies the record by cangkuId, while deleteCangku and updateCangku send id.
     */
    public void getCangkuDetail(String token, String cangkuId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CANGKU_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cangkuId", cangkuId);
        post(params, map, callback);
    }

    /**
     * Sends only argNumber and no token. getPFIndexData has the same shape on another path.
     */
    public void getCanyinIndexData(String argNumber, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CANYIN_INDEX_DATA);
        Map<String, String> map = new HashMap<>();
        map.put("argNumber", argNumber);
        post(params, map, callback);
    }

    /**
     * Token and billNumber through postTokenBillNumber.
     */
    public void getCanyinOrderDetail(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_GET_CANYIN_ORDER_DETAIL, token, billNumber, callback);
    }

    /**
     * Key is compNo with a capital N. getCompanyInfoByCompNo sends compno in lower case, and map
     * keys are case-sensitive, so the two are different parameters.
     */
    public void getCers(String token, String compNo, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compNo", compNo);
        post(params, map, callback);
    }

    /**
     * Goes through postKeysPageType, which getProductCertificateList shares. The parameter order
     * is keys, page, pageSize, then type, so a positional slip would send a page number as the
     * type.
     */
    public void getCertificateList(String token, String keys, String page, String pageSize, String type, Callback.CommonCallback callback) {
        postKeysPageType(METHOD_GET_CERTIFICATE_LIST, token, keys, page, pageSize, type, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void getCheckList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_GET_CHECK_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId. getChukuNew sends the record as chukuId
     * instead.
     */
    public void getChuku(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_CHUKU, token, id, callback);
    }

    /**
     * Sends token and chukuId. updateProductChukuNew uses the same chukuId key.
     */
    public void getChukuNew(String token, String chukuId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CHUKU_NEW);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("chukuId", chukuId);
        post(params, map, callback);
    }

    /**
     * Token only, through the inherited postToken. saveSign is the call that sends a url with a
     * token.
     */
    public void getCompSign(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_COMP_SIGN, token, callback);
    }

    /**
     * Sends token and type. updateCompanyDetail also carries a type key.
     */
    public void getCompanyInfo(String token, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_COMPANY_INFO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * Sends compno in lower case, unlike getCers and getMoreCompanyCers, which use compNo.
     */
    public void getCompanyInfoByCompNo(String token, String compno, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_COMPANY_INFO_BY_COMP_NO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compno", compno);
        post(params, map, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void getCompanyList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_GET_COMPANY_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Forwards token and id unchanged to HttpManager.NongMaoHttp().getDangkouDetail.
     */
    public void getDangkouDetail(String token, String id, Callback.CommonCallback callback) {
        HttpManager.NongMaoHttp().getDangkouDetail(token, id, callback);
    }

    /**
     * Forwards to HttpManager.NongMaoHttp().getDangkouList, passing null for the two parameters
     * that sit between keys and page there.
     */
    public void getDangkouList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        HttpManager.NongMaoHttp().getDangkouList(token, keys, null, null, page, pageSize, callback);
    }

    /**
     * Same four keys as delDealerDetail through postDealerDetail; only the path differs.
     */
    public void getDealerDetail(String token, String compid, String dealerid, String poDate, Callback.CommonCallback callback) {
        postDealerDetail(METHOD_GET_DEALER_DETAIL, token, compid, dealerid, poDate, callback);
    }

    /**
     * Goes through postKeysPageTags, which getSupplierList shares. tags is one string, so several
     * tags arrive in whatever joined form the caller built.
     */
    public void getDealerList(String token, String keys, String page, String pageSize, String tags, Callback.CommonCallback callback) {
        postKeysPageTags(METHOD_GET_DEALER_LIST, token, keys, page, pageSize, tags, callback);
    }

    /**
     * Sends token and dicName.
     */
    public void getDictionary(String token, String dicName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_DICTIONARY);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dicName", dicName);
        post(params, map, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void getEasyOrderList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_GET_EASY_ORDER_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Sends no token, only argStartDate and argEndDate as strings in whatever date format the
     * caller chose. getFoodSellDataStat has the same two keys on another path.
     */
    public void getFoodBuyDataStat(String argStartDate, String argEndDate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_FOOD_BUY_DATA_STAT);
        Map<String, String> map = new HashMap<>();
        map.put("argStartDate", argStartDate);
        map.put("argEndDate", argEndDate);
        post(params, map, callback);
    }

    /**
     * Same two date keys as getFoodBuyDataStat, also without a token.
     */
    public void getFoodSellDataStat(String argStartDate, String argEndDate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_FOOD_SELL_DATA_STAT);
        Map<String, String> map = new HashMap<>();
        map.put("argStartDate", argStartDate);
        map.put("argEndDate", argEndDate);
        post(params, map, callback);
    }

    /**
     * Token only, through the inherited postToken. uploadHjfcns sends the hjfcns value along with
     * mrlid.
     */
    public void getHjfcns(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_HJFCNS, token, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getHsCompnameInfo(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_HS_COMPNAME_INFO, token, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getHuishouDetail(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_HUISHOU_DETAIL, token, id, callback);
    }

    /**
     * Short form that forwards with isFirst as null.
     */
    public void getHuishouList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getHuishouList(token, keys, null, page, pageSize, callback);
    }

    /**
     * Sends token, keys, isFirst, page and pageSize through postKeysFirstPage.
     */
    public void getHuishouList(String token, String keys, String isFirst, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysFirstPage(METHOD_GET_HUISHOU_LIST, token, keys, isFirst, page, pageSize, callback);
    }

    /**
     * Sends token and filePath, so the image is referenced by a path string rather than uploaded
     * here.
     */
    public void getIdCardInfo(String token, String filePath, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_ID_CARD_INFO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("filePath", filePath);
        post(params, map, callback);
    }

    /**
     * Short form that forwards with isFirst as null.
     */
    public void getJucanList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getJucanList(token, keys, null, page, pageSize, callback);
    }

    /**
     * Same five keys as getHuishouList and getLiuyangList through postKeysFirstPage; only the path
     * differs.
     */
    public void getJucanList(String token, String keys, String isFirst, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysFirstPage(METHOD_GET_JUCAN_LIST, token, keys, isFirst, page, pageSize, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getJucanjianguan(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_JUCANJIANGUAN, token, id, callback);
    }

    /**
     * Sends token and deptIdStr as one string, so several department ids arrive in whatever joined
     * form the caller built.
     */
    public void getLinyongren(String token, String deptIdStr, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_LINYONGREN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("deptIdStr", deptIdStr);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getLiuyangDetail(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_LIUYANG_DETAIL, token, id, callback);
    }

    /**
     * Short form that forwards with isFirst as null.
     */
    public void getLiuyangList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getLiuyangList(token, keys, null, page, pageSize, callback);
    }

    /**
     * Goes through postKeysFirstPage on the METHOD_GET_LIUYANG_LIST path.
     */
    public void getLiuyangList(String token, String keys, String isFirst, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysFirstPage(METHOD_GET_LIUYANG_LIST, token, keys, isFirst, page, pageSize, callback);
    }

    /**
     * Short form that forwards with time1 as null.
     */
    public void getMcPage(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getMcPage(token, keys, null, page, pageSize, callback);
    }

    /**
     * Sends token, keys, time1, page and pageSize, built inline because time1 stands where the
     * shared helper has isFirst.
     */
    public void getMcPage(String token, String keys, String time1, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_MC_PAGE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("time1", time1);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Sends token, page and pageSize through postPage. It has no keys filter.
     */
    public void getMessageList(String token, String page, String pageSize, Callback.CommonCallback callback) {
        postPage(METHOD_GET_MESSAGE_LIST, token, page, pageSize, callback);
    }

    /**
     * Sends token, compNo and hashcode.
     */
    public void getMoreCompanyCers(String token, String compNo, String hashcode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_MORE_COMPANY_CERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compNo", compNo);
        map.put("hashcode", hashcode);
        post(params, map, callback);
    }

    /**
     * Sends token, stallNo and type, and not compNo or hashcode as getMoreCompanyCers does.
     */
    public void getMoreCompanyCers2(String token, String stallNo, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_MORE_COMPANY_CERS2);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("stallNo", stallNo);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * Sends the key proipc in lower case, while postProcodeProIpc sends proIpc and
     * getProcodeCersDetails2 sends ipc. Three spellings reach three paths, so the key must not be
     * unified across them.
     */
    public void getMoreProcodeCersDetails(String token, String paixu, String procode, String proipc, String hashcode, String src, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_MORE_PROCODE_CERS_DETAILS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("paixu", paixu);
        map.put("procode", procode);
        map.put("proipc", proipc);
        map.put("hashcode", hashcode);
        map.put("src", src);
        post(params, map, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getNeedUploadCerts(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_NEED_UPLOAD_CERTS, token, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void getNewsList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_GET_NEWS_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getNewsType(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_NEWS_TYPE, token, callback);
    }

    /**
     * Sends token, ordersId and ordersDetailId, so both the order and the detail line are named in
     * one request.
     */
    public void getNongMaoOrderDetail(String token, String ordersId, String ordersDetailId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_NONG_MAO_ORDER_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ordersId", ordersId);
        map.put("ordersDetailId", ordersDetailId);
        post(params, map, callback);
    }

    /**
     * One of three calls through postTaiZhang. The sixteen String parameters pass positionally
     * into identically named keys, so their order here must stay aligned with the helper.
     */
    public void getNongmaoZhangList(String token, String procode, String proname, String pici, String compName, String compNo, String compnameLw, String compnoLw, String startDate, String endDate, String niyuanCode, String inOut, String page, String pageSize, String paixu, String date, Callback.CommonCallback callback) {
        postTaiZhang(METHOD_GET_NONGMAO_ZHANG_LIST, token, procode, proname, pici, compName, compNo, compnameLw, compnoLw, startDate, endDate, niyuanCode, inOut, page, pageSize, paixu, date, callback);
    }

    /**
     * Goes through postOrderSearch, which the full searchOrder and searchNongmaoOrder forms share.
     * page and pageSize are sent even though the path asks for a count.
     */
    public void getOrderCount(String token, String billtype, String keys, String startDate, String endDate, String state, String page, String pageSize, Callback.CommonCallback callback) {
        postOrderSearch(METHOD_GET_ORDER_COUNT, token, billtype, keys, startDate, endDate, state, page, pageSize, callback);
    }

    /**
     * Token and billNumber through postTokenBillNumber.
     */
    public void getOrderDetail(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_GET_ORDER_DETAIL, token, billNumber, callback);
    }

    /**
     * Sends token and ptypeId.
     */
    public void getOrderFields(String token, String ptypeId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_ORDER_FIELDS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ptypeId", ptypeId);
        post(params, map, callback);
    }

    /**
     * Sends token and orderId.
     */
    public void getOrderInfo(String token, String orderId, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_ORDER_INFO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        post(params, map, callback);
    }

    /**
     * Sends only argNumber and no token, like getCanyinIndexData.
     */
    public void getPFIndexData(String argNumber, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PFINDEX_DATA);
        Map<String, String> map = new HashMap<>();
        map.put("argNumber", argNumber);
        post(params, map, callback);
    }

    /**
     * Keyed by persid, as delPerson is.
     */
    public void getPersonDetail(String token, String persid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PERSON_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("persid", persid);
        post(params, map, callback);
    }

    /**
     * Short form that forwards with type, deptid and isFirst all null.
     */
    public void getPersonList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getPersonList(token, keys, null, null, null, page, pageSize, callback);
    }

    /**
     * Sends seven keys, token through pageSize, including type and deptid. It is built inline
     * because no shared helper carries those two.
     */
    public void getPersonList(String token, String keys, String type, String deptid, String isFirst, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PERSON_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("type", type);
        map.put("deptid", deptid);
        map.put("isFirst", isFirst);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Sends token, page and pageSize through postPage.
     */
    public void getPersonSupplierList(String token, String page, String pageSize, Callback.CommonCallback callback) {
        postPage(METHOD_GET_PERSON_SUPPLIER_LIST, token, page, pageSize, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getPiciCersDetails(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_PICI_CERS_DETAILS, token, id, callback);
    }

    /**
     * Sends token and compMode.
     */
    public void getPrivateAndJgCheckItems(String token, String compMode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRIVATE_AND_JG_CHECK_ITEMS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compMode", compMode);
        post(params, map, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getPrivateCheckItems(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_PRIVATE_CHECK_ITEMS, token, callback);
    }

    /**
     * Sends token and procode.
     */
    public void getProPiciByProcode(String token, String procode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRO_PICI_BY_PROCODE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procode", procode);
        post(params, map, callback);
    }

    /**
     * Goes through postProcodeProIpc, which getProductCertificate and getProductStock share. All
     * three send token, procode and proIpc.
     */
    public void getProcodeCersDetails(String token, String procode, String proIpc, Callback.CommonCallback callback) {
        postProcodeProIpc(METHOD_GET_PROCODE_CERS_DETAILS, token, procode, proIpc, callback);
    }

    /**
     * Sends token, procode, ipc and oentityid, using the ipc key where the other
     * product-certificate calls use proIpc or proipc.
     */
    public void getProcodeCersDetails2(String token, String procode, String ipc, String oentityid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PROCODE_CERS_DETAILS2);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procode", procode);
        map.put("ipc", ipc);
        map.put("oentityid", oentityid);
        post(params, map, callback);
    }

    /**
     * Short form that forwards with isFirst, hashcode and state all null.
     */
    public void getProductCersList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getProductCersList(token, keys, null, null, null, page, pageSize, callback);
    }

    /**
     * Sends seven keys, token through pageSize, built inline.
     */
    public void getProductCersList(String token, String keys, String isFirst, String hashcode, String state, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRODUCT_CERS_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("isFirst", isFirst);
        map.put("hashcode", hashcode);
        map.put("state", state);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Same three keys as getProcodeCersDetails through postProcodeProIpc.
     */
    public void getProductCertificate(String token, String procode, String proIpc, Callback.CommonCallback callback) {
        postProcodeProIpc(METHOD_GET_PRODUCT_CERTIFICATE, token, procode, proIpc, callback);
    }

    /**
     * Shares postKeysPageType with getCertificateList, with the same trailing type parameter.
     */
    public void getProductCertificateList(String token, String keys, String page, String pageSize, String type, Callback.CommonCallback callback) {
        postKeysPageType(METHOD_GET_PRODUCT_CERTIFICATE_LIST, token, keys, page, pageSize, type, callback);
    }

    /**
     * Short form that forwards with state as null.
     */
    public void getProductChukuList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getProductChukuList(token, keys, null, page, pageSize, callback);
    }

    /**
     * Sends token, keys, state, page and pageSize.
     */
    public void getProductChukuList(String token, String keys, String state, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRODUCT_CHUKU_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("state", state);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Sends token and procode.
     */
    public void getProductDetail(String token, String procode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRODUCT_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procode", procode);
        post(params, map, callback);
    }

    /**
     * Sends a single code key and no token.
     */
    public void getProductFromCode(String code, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRODUCT_FROM_CODE);
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        post(params, map, callback);
    }

    /**
     * Seven-parameter form that sends isFirst, productId and keys with the paging pair. It is the
     * only getProductList form that carries productId.
     */
    public void getProductList(String token, String isFirst, String productId, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRODUCT_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("isFirst", isFirst);
        map.put("productId", productId);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Eight-parameter form that forwards to the ten-parameter form with isFirst and state null.
     * For example, ("t", "h", "1", "p", "k", "1", "20") becomes isFirst null, state null, hashcode
     * "h", isSc "1", protype "p".
     */
    public void getProductList(String token, String hashcode, String isSc, String protype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        getProductList(token, null, null, hashcode, isSc, protype, keys, page, pageSize, callback);
    }

    /**
     * Ten-parameter form, passed straight to postProductList with METHOD_GET_PRODUCT_LIST.
     */
    public void getProductList(String token, String isFirst, String state, String hashcode, String isSc, String protype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postProductList(METHOD_GET_PRODUCT_LIST, token, isFirst, state, hashcode, isSc, protype, keys, page, pageSize, callback);
    }

    /**
     * Sends the same keys as postProductList minus isFirst and state, built inline on its own
     * path.
     */
    public void getProductListSimple(String token, String hashcode, String isSc, String protype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PRODUCT_LIST_SIMPLE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("hashcode", hashcode);
        map.put("isSc", isSc);
        map.put("protype", protype);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Same nine keys as the fullest getProductList through postProductList; only the path differs.
     */
    public void getProductListSimpleForCanyinSell(String token, String isFirst, String state, String hashcode, String isSc, String protype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postProductList(METHOD_GET_PRODUCT_LIST_SIMPLE_FOR_CANYIN_SELL, token, isFirst, state, hashcode, isSc, protype, keys, page, pageSize, callback);
    }

    /**
     * Same three keys as getProcodeCersDetails through postProcodeProIpc.
     */
    public void getProductStock(String token, String procode, String proIpc, Callback.CommonCallback callback) {
        postProcodeProIpc(METHOD_GET_PRODUCT_STOCK, token, procode, proIpc, callback);
    }

    /**
     * Token and billNumber through postTokenBillNumber. refundOrder, by contrast, names its bill
     * billNo.
     */
    public void getRefundDetail(String token, String billNumber, Callback.CommonCallback callback) {
        postTokenBillNumber(METHOD_GET_REFUND_DETAIL, token, billNumber, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getSlavesList(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_SLAVES_LIST, token, callback);
    }

    /**
     * Sends token, hashcode and procode.
     */
    public void getSpecialCerList(String token, String hashcode, String procode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SPECIAL_CER_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("hashcode", hashcode);
        map.put("procode", procode);
        post(params, map, callback);
    }

    /**
     * Sends token and procodes as one string, so several codes arrive in whatever joined form the
     * caller built.
     */
    public void getSpecialStatus(String token, String procodes, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SPECIAL_STATUS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procodes", procodes);
        post(params, map, callback);
    }

    /**
     * Forwards code unchanged to HttpManager.NongMaoHttp().getSubProTypeList.
     */
    public void getSubProTypeList(String code, Callback.CommonCallback callback) {
        HttpManager.NongMaoHttp().getSubProTypeList(code, callback);
    }

    /**
     * Sends token, compid, suppid and poDate, the supplier counterpart of getDealerDetail. It is
     * built inline because postDealerDetail names its id dealerid.
     */
    public void getSupplierDetail(String token, String compid, String suppid, String poDate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_SUPPLIER_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compid", compid);
        map.put("suppid", suppid);
        map.put("poDate", poDate);
        post(params, map, callback);
    }

    /**
     * Shares postKeysPageTags with getDealerList.
     */
    public void getSupplierList(String token, String keys, String page, String pageSize, String tags, Callback.CommonCallback callback) {
        postKeysPageTags(METHOD_GET_SUPPLIER_LIST, token, keys, page, pageSize, tags, callback);
    }

    /**
     * Sends token, hashcode and type. The int type is converted with String.valueOf, so 0 goes as
     * "0" and is never left out.
     */
    public void getTagList(String token, String hashcode, int type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_TAG_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("hashcode", hashcode);
        map.put("type", String.valueOf(type));
        post(params, map, callback);
    }

    /**
     * Through postTaiZhang, with the same sixteen keys as getTaiZhangList, including page and
     * pageSize, although this path asks for a count.
     */
    public void getTaiZhangCount(String token, String procode, String proname, String pici, String compName, String compNo, String compnameLw, String compnoLw, String startDate, String endDate, String niyuanCode, String inOut, String page, String pageSize, String paixu, String date, Callback.CommonCallback callback) {
        postTaiZhang(METHOD_GET_TAI_ZHANG_COUNT, token, procode, proname, pici, compName, compNo, compnameLw, compnoLw, startDate, endDate, niyuanCode, inOut, page, pageSize, paixu, date, callback);
    }

    /**
     * Through postTaiZhang with METHOD_GET_TAI_ZHANG_LIST.
     */
    public void getTaiZhangList(String token, String procode, String proname, String pici, String compName, String compNo, String compnameLw, String compnoLw, String startDate, String endDate, String niyuanCode, String inOut, String page, String pageSize, String paixu, String date, Callback.CommonCallback callback) {
        postTaiZhang(METHOD_GET_TAI_ZHANG_LIST, token, procode, proname, pici, compName, compNo, compnameLw, compnoLw, startDate, endDate, niyuanCode, inOut, page, pageSize, paixu, date, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getTjjUse(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_TJJ_USE, token, id, callback);
    }

    /**
     * Sends token, keys, state, isFirst, page and pageSize, built inline because no helper carries
     * both state and isFirst.
     */
    public void getTjjUseList(String token, String keys, String state, String isFirst, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_TJJ_USE_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("state", state);
        map.put("isFirst", isFirst);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Sends only stepcode and no token key.
     */
    public void getToken(String stepcode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_TOKEN);
        Map<String, String> map = new HashMap<>();
        map.put("stepcode", stepcode);
        post(params, map, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getTopLevelProTypeList(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_TOP_LEVEL_PRO_TYPE_LIST, token, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getTruckDetail(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_TRUCK_DETAIL, token, id, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void getTruckList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_GET_TRUCK_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Sends a single typeName key and no token.
     */
    public void getTypeFieldList(String typeName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_TYPE_FIELD_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("typeName", typeName);
        post(params, map, callback);
    }

    /**
     * Token only, through the inherited postToken.
     */
    public void getUserPrivList(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_USER_PRIV_LIST, token, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void getXixiao(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_GET_XIXIAO, token, id, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void getXixiaoList(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_GET_XIXIAO_LIST, token, keys, page, pageSize, callback);
    }

    /**
     * Sends thirteen keys, token through datas, with all detail lines in the single datas string.
     * updateCanyinOrders sends the same keys plus billNumber.
     */
    public void insertCanyinOrders(String token, String type, String ordertype, String ocode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String psDate, String personCount, String remark, String datas, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_CANYIN_ORDERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("ordertype", ordertype);
        map.put("ocode", ocode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("psDate", psDate);
        map.put("personCount", personCount);
        map.put("remark", remark);
        map.put("datas", datas);
        post(params, map, callback);
    }

    /**
     * Sends seventeen keys, token through shenfenzhengpath. getdate and expdate go as strings in
     * whatever format the caller chose.
     */
    public void insertCertificate(String token, String userid, String pitid, String marktype, String markname, String marksysid, String certads, String getdate, String expdate, String info, String nos, String image, String address, String province, String city, String county, String shenfenzhengpath, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_CERTIFICATE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userid", userid);
        map.put("pitid", pitid);
        map.put("marktype", marktype);
        map.put("markname", markname);
        map.put("marksysid", marksysid);
        map.put("certads", certads);
        map.put("getdate", getdate);
        map.put("expdate", expdate);
        map.put("info", info);
        map.put("nos", nos);
        map.put("image", image);
        map.put("address", address);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("shenfenzhengpath", shenfenzhengpath);
        post(params, map, callback);
    }

    /**
     * Sends fourteen keys. busPath, idPath and logPath are file path strings. insertSupplier takes
     * the same shape with supplername and suppid.
     */
    public void insertDealer(String token, String compid, String compno, String dealername, String address, String telno, String memo, String busPath, String idPath, String logPath, String dealerid, String mainCers, String userid, String busName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_DEALER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compid", compid);
        map.put("compno", compno);
        map.put("dealername", dealername);
        map.put("address", address);
        map.put("telno", telno);
        map.put("memo", memo);
        map.put("busPath", busPath);
        map.put("idPath", idPath);
        map.put("logPath", logPath);
        map.put("dealerid", dealerid);
        map.put("mainCers", mainCers);
        map.put("userid", userid);
        map.put("busName", busName);
        post(params, map, callback);
    }

    /**
     * Eight-String form with the jc* fields, remark and detailJson. Java tells it from the
     * seven-String form by arity. updateJucanjianguan's nine-String form mirrors it plus id.
     */
    public void insertJucanjianguan(String token, String jcFuzeren, String jcFuzerenTel, String jcRenshu, String jcTime, String jcMudi, String remark, String detailJson, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_JUCANJIANGUAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("jcFuzeren", jcFuzeren);
        map.put("jcFuzerenTel", jcFuzerenTel);
        map.put("jcRenshu", jcRenshu);
        map.put("jcTime", jcTime);
        map.put("jcMudi", jcMudi);
        map.put("remark", remark);
        map.put("detailJson", detailJson);
        post(params, map, callback);
    }

    /**
     * Seven-String form that sends bindid through baogui. The eight-String updateJucanjianguan
     * form mirrors it plus jucanjianguanId.
     */
    public void insertJucanjianguan(String token, String bindid, String yuyue, String wangernan, String renshu, String leixing, String baogui, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_JUCANJIANGUAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("bindid", bindid);
        map.put("yuyue", yuyue);
        map.put("wangernan", wangernan);
        map.put("renshu", renshu);
        map.put("leixing", leixing);
        map.put("baogui", baogui);
        post(params, map, callback);
    }

    /**
     * Sends token, pid, ordersFieldsId, userdefinfields, userdefindata and specialdata, all as
     * strings.
     */
    public void insertOrdersPreRegistration(String token, String pid, String ordersFieldsId, String userdefinfields, String userdefindata, String specialdata, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_ORDERS_PRE_REGISTRATION);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("pid", pid);
        map.put("ordersFieldsId", ordersFieldsId);
        map.put("userdefinfields", userdefinfields);
        map.put("userdefindata", userdefindata);
        map.put("specialdata", specialdata);
        post(params, map, callback);
    }

    /**
     * All rows go in the single list string.
     */
    public void insertProductChuku(String token, String list, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_PRODUCT_CHUKU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("list", list);
        post(params, map, callback);
    }

    /**
     * Sends token, productJson and picJson. updateProductChukuNew sends the same three keys plus
     * chukuId.
     */
    public void insertProductChukuNew(String token, String productJson, String picJson, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_PRODUCT_CHUKU_NEW);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("productJson", productJson);
        map.put("picJson", picJson);
        post(params, map, callback);
    }

    /**
     * Same fourteen-key shape as insertDealer, with supplername and suppid in place of dealername
     * and dealerid.
     */
    public void insertSupplier(String token, String compid, String compno, String supplername, String address, String telno, String memo, String busPath, String idPath, String logPath, String suppid, String mainCers, String userid, String busName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_SUPPLIER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compid", compid);
        map.put("compno", compno);
        map.put("supplername", supplername);
        map.put("address", address);
        map.put("telno", telno);
        map.put("memo", memo);
        map.put("busPath", busPath);
        map.put("idPath", idPath);
        map.put("logPath", logPath);
        map.put("suppid", suppid);
        map.put("mainCers", mainCers);
        map.put("userid", userid);
        map.put("busName", busName);
        post(params, map, callback);
    }

    /**
     * Eight-String form that sends leixing through remark. Java tells it from the thirteen-String
     * form by arity.
     */
    public void insertTjjUse(String token, String leixing, String dongjiebianhao, String shiyongdia, String shiyongshijian, String riqi, String bangdingtupian, String remark, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_TJJ_USE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("leixing", leixing);
        map.put("dongjiebianhao", dongjiebianhao);
        map.put("shiyongdia", shiyongdia);
        map.put("shiyongshijian", shiyongshijian);
        map.put("riqi", riqi);
        map.put("bangdingtupian", bangdingtupian);
        map.put("remark", remark);
        post(params, map, callback);
    }

    /**
     * Thirteen-String form. gdShuliang and sjShuliang go as strings with a separate unit key.
     */
    public void insertTjjUse(String token, String useDate, String productCode, String productName, String tjjcode, String tjjname, String yongtu, String remark, String gdShuliang, String sjShuliang, String unit, String personname, String entityName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERT_TJJ_USE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("useDate", useDate);
        map.put("productCode", productCode);
        map.put("productName", productName);
        map.put("tjjcode", tjjcode);
        map.put("tjjname", tjjname);
        map.put("yongtu", yongtu);
        map.put("remark", remark);
        map.put("gdShuliang", gdShuliang);
        map.put("sjShuliang", sjShuliang);
        map.put("unit", unit);
        map.put("personname", personname);
        map.put("entityName", entityName);
        post(params, map, callback);
    }

    /**
     * Eleven-String form that sends the o* keys with userRealName, detail and createtime. The
     * twelve-String updatecaigou form repeats this set plus billNumber.
     */
    public void insertcaigou(String token, String ocode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String remark, String userRealName, String detail, String createtime, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERTCAIGOU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ocode", ocode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("remark", remark);
        map.put("userRealName", userRealName);
        map.put("detail", detail);
        map.put("createtime", createtime);
        post(params, map, callback);
    }

    /**
     * Twelve-String form that sends weight, mrlid, product and order keys, lineid and gfuserid.
     * Java tells it from the eleven-String form by arity alone.
     */
    public void insertcaigou(String token, String weight, String mrlid, String productCode, String productName, String orderno, String orderdate, String sendhouseid, String lineid, String senddate, String gfuserid, String orderid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_INSERTCAIGOU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("weight", weight);
        map.put("mrlid", mrlid);
        map.put("productCode", productCode);
        map.put("productName", productName);
        map.put("orderno", orderno);
        map.put("orderdate", orderdate);
        map.put("sendhouseid", sendhouseid);
        map.put("lineid", lineid);
        map.put("senddate", senddate);
        map.put("gfuserid", gfuserid);
        map.put("orderid", orderid);
        post(params, map, callback);
    }

    /**
     * Sends token and hashcode.
     */
    public void isUseSystem(String token, String hashcode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_IS_USE_SYSTEM);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("hashcode", hashcode);
        post(params, map, callback);
    }

    /**
     * Names the bill billNo, while the postTokenBillNumber calls send billNumber. The keys differ,
     * so the two cannot be swapped.
     */
    public void refundOrder(String token, String billNo, String entityid, String remark, String detail, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_REFUND_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billNo", billNo);
        map.put("entityid", entityid);
        map.put("remark", remark);
        map.put("detail", detail);
        post(params, map, callback);
    }

    /**
     * Sends seven keys, token through orderImg. updateEasyOrder sends the same keys plus orderId.
     */
    public void saveEasyOrder(String token, String name, String mobile, String address, String cardno, String remark, String orderImg, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_EASY_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("cardno", cardno);
        map.put("remark", remark);
        map.put("orderImg", orderImg);
        post(params, map, callback);
    }

    /**
     * Thirteen-String form keyed by mrlid and orderno, with listData holding the rows.
     */
    public void saveNongmaoOrders(String token, String mrlid, String orderno, String orderdate, String listData, String status, String invno, String invfile, String senddate, String weight, String sendhouseid, String sendnetid, String gfuserid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_NONGMAO_ORDERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mrlid", mrlid);
        map.put("orderno", orderno);
        map.put("orderdate", orderdate);
        map.put("listData", listData);
        map.put("status", status);
        map.put("invno", invno);
        map.put("invfile", invfile);
        map.put("senddate", senddate);
        map.put("weight", weight);
        map.put("sendhouseid", sendhouseid);
        map.put("sendnetid", sendnetid);
        map.put("gfuserid", gfuserid);
        post(params, map, callback);
    }

    /**
     * Nineteen-String form with the o* and entity keys. updateNongmaoOrder sends the same nineteen
     * keys plus billNumber.
     */
    public void saveNongmaoOrders(String token, String type, String oentitycode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String userRealName, String code, String entityname, String manager, String tel, String address, String entityid, String state, String remark, String detail, String inDate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_NONGMAO_ORDERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("oentitycode", oentitycode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("userRealName", userRealName);
        map.put("code", code);
        map.put("entityname", entityname);
        map.put("manager", manager);
        map.put("tel", tel);
        map.put("address", address);
        map.put("entityid", entityid);
        map.put("state", state);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("inDate", inDate);
        post(params, map, callback);
    }

    /**
     * Thirteen-String saveOrder form. It sends datalist and productdatamodify as strings, along
     * with invoice keys invno and invfile.
     */
    public void saveOrder(String token, String mrlid, String orderno, String orderdate, String datalist, String status, String dealerno, String remark, String invno, String invfile, String senddate, String productdatamodify, String senduserid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mrlid", mrlid);
        map.put("orderno", orderno);
        map.put("orderdate", orderdate);
        map.put("datalist", datalist);
        map.put("status", status);
        map.put("dealerno", dealerno);
        map.put("remark", remark);
        map.put("invno", invno);
        map.put("invfile", invfile);
        map.put("senddate", senddate);
        map.put("productdatamodify", productdatamodify);
        map.put("senduserid", senduserid);
        post(params, map, callback);
    }

    /**
     * Sixteen-String form ending with creater. updateOrder mirrors it with billNumber, entityid
     * and updater, but omits entityname, manager, tel and address.
     */
    public void saveOrder(String token, String billtype, String oentitycode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String entityname, String manager, String tel, String address, String state, String remark, String detail, String creater, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billtype", billtype);
        map.put("oentitycode", oentitycode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("entityname", entityname);
        map.put("manager", manager);
        map.put("tel", tel);
        map.put("address", address);
        map.put("state", state);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("creater", creater);
        post(params, map, callback);
    }

    /**
     * Nineteen-String form. It uses ocode where the sixteen-String form uses oentitycode, and
     * sends billNumber, deptname, flag and hashcode even when saving.
     */
    public void saveOrder(String token, String type, String ocode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String entityname, String manager, String tel, String address, String state, String remark, String orderlistStr, String billNumber, String deptname, String flag, String hashcode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("ocode", ocode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("entityname", entityname);
        map.put("manager", manager);
        map.put("tel", tel);
        map.put("address", address);
        map.put("state", state);
        map.put("remark", remark);
        map.put("orderlistStr", orderlistStr);
        map.put("billNumber", billNumber);
        map.put("deptname", deptname);
        map.put("flag", flag);
        map.put("hashcode", hashcode);
        post(params, map, callback);
    }

    /**
     * Sends token and url. getCompSign is the matching read call.
     */
    public void saveSign(String token, String url, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_SIGN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("url", url);
        post(params, map, callback);
    }

    /**
     * Sends token, type, keys, page, pageSize and ordertype. ordertype comes after pageSize in the
     * parameter list, so positional order matters.
     */
    public void searchCanyinOrder(String token, String type, String keys, String page, String pageSize, String ordertype, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SEARCH_CANYIN_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("ordertype", ordertype);
        post(params, map, callback);
    }

    /**
     * Short form that forwards with startDate, endDate and state null.
     */
    public void searchNongmaoOrder(String token, String billtype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        searchNongmaoOrder(token, billtype, keys, null, null, null, page, pageSize, callback);
    }

    /**
     * Goes through postOrderSearch on METHOD_SEARCH_NONGMAO_ORDER.
     */
    public void searchNongmaoOrder(String token, String billtype, String keys, String startDate, String endDate, String state, String page, String pageSize, Callback.CommonCallback callback) {
        postOrderSearch(METHOD_SEARCH_NONGMAO_ORDER, token, billtype, keys, startDate, endDate, state, page, pageSize, callback);
    }

    /**
     * Short form that forwards with startDate, endDate and state null.
     */
    public void searchOrder(String token, String billtype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        searchOrder(token, billtype, keys, null, null, null, page, pageSize, callback);
    }

    /**
     * Goes through postOrderSearch on METHOD_SEARCH_ORDER.
     */
    public void searchOrder(String token, String billtype, String keys, String startDate, String endDate, String state, String page, String pageSize, Callback.CommonCallback callback) {
        postOrderSearch(METHOD_SEARCH_ORDER, token, billtype, keys, startDate, endDate, state, page, pageSize, callback);
    }

    /**
     * Sends token, billNumber, checkstate, page and pageSize.
     */
    public void searchOrderPreRegistration(String token, String billNumber, String checkstate, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SEARCH_ORDER_PRE_REGISTRATION);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billNumber", billNumber);
        map.put("checkstate", checkstate);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Paged listing through postKeysPage.
     */
    public void searchRefundOrder(String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        postKeysPage(METHOD_SEARCH_REFUND_ORDER, token, keys, page, pageSize, callback);
    }

    /**
     * Sends token, storageNumber and type.
     */
    public void setStock(String token, String storageNumber, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SET_STOCK);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("storageNumber", storageNumber);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * Short form that forwards with imgs as null.
     */
    public void updateCangku(String token, String id, String name, String area, String tiaojian, String yongtu, String type, String cktype, String ckaddress, String ckno, Callback.CommonCallback callback) {
        updateCangku(token, id, name, area, tiaojian, yongtu, type, cktype, ckaddress, ckno, null, callback);
    }

    /**
     * Sends the addCangku keys with id in place of stepCode, so an update does not carry stepCode.
     */
    public void updateCangku(String token, String id, String name, String area, String tiaojian, String yongtu, String type, String cktype, String ckaddress, String ckno, String imgs, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CANGKU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("name", name);
        map.put("area", area);
        map.put("tiaojian", tiaojian);
        map.put("yongtu", yongtu);
        map.put("type", type);
        map.put("cktype", cktype);
        map.put("ckaddress", ckaddress);
        map.put("ckno", ckno);
        map.put("imgs", imgs);
        post(params, map, callback);
    }

    /**
     * Sends the fourteen insertCanyinOrders keys, with billNumber naming the order to change.
     */
    public void updateCanyinOrders(String token, String billNumber, String type, String ordertype, String ocode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String psDate, String personCount, String remark, String datas, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CANYIN_ORDERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billNumber", billNumber);
        map.put("type", type);
        map.put("ordertype", ordertype);
        map.put("ocode", ocode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("psDate", psDate);
        map.put("personCount", personCount);
        map.put("remark", remark);
        map.put("datas", datas);
        post(params, map, callback);
    }

    /**
     * Sends token, certId, name, picUrl, code and valirdTime. The key valirdTime is kept exactly
     * as written, since the map key is sent verbatim.
     */
    public void updateCers(String token, String certId, String name, String picUrl, String code, String valirdTime, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CERS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("certId", certId);
        map.put("name", name);
        map.put("picUrl", picUrl);
        map.put("code", code);
        map.put("valirdTime", valirdTime);
        post(params, map, callback);
    }

    /**
     * Sends token, id, userid and editstate.
     */
    public void updateCersState(String token, String id, String userid, String editstate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CERS_STATE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("userid", userid);
        map.put("editstate", editstate);
        post(params, map, callback);
    }

    /**
     * Same eight keys as addCheckSelf plus id.
     */
    public void updateCheckSelf(String token, String id, String checkItemsJson, String userRealName, String filePath, String miaoxu, String latitude, String longitude, String address, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CHECK_SELF);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("checkItemsJson", checkItemsJson);
        map.put("userRealName", userRealName);
        map.put("filePath", filePath);
        map.put("miaoxu", miaoxu);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("address", address);
        post(params, map, callback);
    }

    /**
     * Sends nine keys, including both lingyongren and lingyongren2 as separate keys.
     */
    public void updateChuku(String token, String id, String lingyongren, String lingyongren2, String lyTime, String unit, String number, String proname, String procode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_CHUKU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("lingyongren", lingyongren);
        map.put("lingyongren2", lingyongren2);
        map.put("lyTime", lyTime);
        map.put("unit", unit);
        map.put("number", number);
        map.put("proname", proname);
        map.put("procode", procode);
        post(params, map, callback);
    }

    /**
     * Sends fourteen keys, token through nextPhone. Keys absent here, such as compName, are not
     * changed by this call.
     */
    public void updateCompanyDetail(String token, String type, String compManager, String compMode, String compStepcode, String compTel, String compAddress, String compBusiness, String longitude, String latitude, String mainImage, String otherImages, String nextIDs, String nextPhone, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_COMPANY_DETAIL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("compManager", compManager);
        map.put("compMode", compMode);
        map.put("compStepcode", compStepcode);
        map.put("compTel", compTel);
        map.put("compAddress", compAddress);
        map.put("compBusiness", compBusiness);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("mainImage", mainImage);
        map.put("otherImages", otherImages);
        map.put("nextIDs", nextIDs);
        map.put("nextPhone", nextPhone);
        post(params, map, callback);
    }

    /**
     * Forwards to HttpManager.NongMaoHttp().updateDangkou all arguments except password, in order,
     * with xkzId and sfzId after sfzImgPaths. The target's last seven parameters are filled with
     * null.
     */
    public void updateDangkou(String token, String id, String stallName, String compMode, String stallType, String stallPosition, String isOpen, String address, String chandi, String isSelfCheckOrg, String selfCheckCount, String zhaopaiName, String stallProducts, String remark, String stallContact, String stallContactSex, String stallContactPhone, String password, String stallNo, String stallNoDate, String stallNoImgPaths, String xkzCode, String xkzOutdate, String xkzImgPaths, String sfzCode, String sfzOutdate, String sfzImgPaths, String xkzId, String sfzId, Callback.CommonCallback callback) {
        // as addDangkou; an update sends no password
        HttpManager.NongMaoHttp().updateDangkou(token, id, stallName, compMode, stallType, stallPosition, isOpen, address, chandi, isSelfCheckOrg, selfCheckCount, zhaopaiName, stallProducts, remark, stallContact, stallContactSex, stallContactPhone, stallNo, stallNoDate, stallNoImgPaths, xkzCode, xkzOutdate, xkzImgPaths, sfzCode, sfzOutdate, sfzImgPaths, xkzId, sfzId, null, null, null, null, null, null, null, callback);
    }

    /**
     * Same keys as saveEasyOrder plus orderId.
     */
    public void updateEasyOrder(String token, String orderId, String name, String mobile, String address, String cardno, String remark, String orderImg, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_EASY_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("orderId", orderId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("cardno", cardno);
        map.put("remark", remark);
        map.put("orderImg", orderImg);
        post(params, map, callback);
    }

    /**
     * Sends thirteen keys, the addHuishou set with id and sihuozhuanquan added and songjianmdz
     * left out.
     */
    public void updateHuishou(String token, String id, String entityName, String hsCompname, String hsDate, String number, String unit, String yongtu, String qianrenban, String sihuozhuanquan, String files, String hetongFiles, String zizhi, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_HUISHOU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("entityName", entityName);
        map.put("hsCompname", hsCompname);
        map.put("hsDate", hsDate);
        map.put("number", number);
        map.put("unit", unit);
        map.put("yongtu", yongtu);
        map.put("qianrenban", qianrenban);
        map.put("sihuozhuanquan", sihuozhuanquan);
        map.put("files", files);
        map.put("hetongFiles", hetongFiles);
        map.put("zizhi", zizhi);
        post(params, map, callback);
    }

    /**
     * Nine-String form: the eight-String insertJucanjianguan keys plus id.
     */
    public void updateJucanjianguan(String token, String id, String jcFuzeren, String jcFuzerenTel, String jcRenshu, String jcTime, String jcMudi, String remark, String detailJson, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_JUCANJIANGUAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("jcFuzeren", jcFuzeren);
        map.put("jcFuzerenTel", jcFuzerenTel);
        map.put("jcRenshu", jcRenshu);
        map.put("jcTime", jcTime);
        map.put("jcMudi", jcMudi);
        map.put("remark", remark);
        map.put("detailJson", detailJson);
        post(params, map, callback);
    }

    /**
     * Eight-String form keyed by jucanjianguanId, not id, with the seven-String insert keys.
     */
    public void updateJucanjianguan(String token, String jucanjianguanId, String bindid, String yuyue, String wangernan, String renshu, String leixing, String baogui, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_JUCANJIANGUAN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("jucanjianguanId", jucanjianguanId);
        map.put("bindid", bindid);
        map.put("yuyue", yuyue);
        map.put("wangernan", wangernan);
        map.put("renshu", renshu);
        map.put("leixing", leixing);
        map.put("baogui", baogui);
        post(params, map, callback);
    }

    /**
     * Sends nine keys one by one, unlike addLiuyang's single json string.
     */
    public void updateLiuyang(String token, String id, String hashcode, String cuChun, String lyTime, String weight, String filePath, String productName, String productCode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_LIUYANG);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("hashcode", hashcode);
        map.put("cuChun", cuChun);
        map.put("lyTime", lyTime);
        map.put("weight", weight);
        map.put("filePath", filePath);
        map.put("productName", productName);
        map.put("productCode", productCode);
        post(params, map, callback);
    }

    /**
     * Passes token and id to the inherited postTokenId.
     */
    public void updateMsgReadStatus(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_UPDATE_MSG_READ_STATUS, token, id, callback);
    }

    /**
     * Same nineteen keys as the second saveNongmaoOrders form, plus billNumber.
     */
    public void updateNongmaoOrder(String token, String type, String billNumber, String oentitycode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String userRealName, String code, String entityname, String manager, String tel, String address, String entityid, String state, String remark, String detail, String inDate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_NONGMAO_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("billNumber", billNumber);
        map.put("oentitycode", oentitycode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("userRealName", userRealName);
        map.put("code", code);
        map.put("entityname", entityname);
        map.put("manager", manager);
        map.put("tel", tel);
        map.put("address", address);
        map.put("entityid", entityid);
        map.put("state", state);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("inDate", inDate);
        post(params, map, callback);
    }

    /**
     * Sends fourteen keys and ends with updater. It omits entityname, manager, tel and address but
     * adds entityid.
     */
    public void updateOrder(String token, String billtype, String billNumber, String oentitycode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String entityid, String state, String remark, String detail, String updater, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_ORDER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billtype", billtype);
        map.put("billNumber", billNumber);
        map.put("oentitycode", oentitycode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("entityid", entityid);
        map.put("state", state);
        map.put("remark", remark);
        map.put("detail", detail);
        map.put("updater", updater);
        post(params, map, callback);
    }

    /**
     * Twelve-String form: the eleven-String addPerson keys plus id.
     */
    public void updatePerson(String token, String id, String name, String idCard, String sex, String duty, String phone, String jkzDate, String idCardImgPaths, String jkzImgPaths, String deptid, String jiguan, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_PERSON);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("name", name);
        map.put("idCard", idCard);
        map.put("sex", sex);
        map.put("duty", duty);
        map.put("phone", phone);
        map.put("jkzDate", jkzDate);
        map.put("idCardImgPaths", idCardImgPaths);
        map.put("jkzImgPaths", jkzImgPaths);
        map.put("deptid", deptid);
        map.put("jiguan", jiguan);
        post(params, map, callback);
    }

    /**
     * Fourteen-String form keyed by persid. Its parameter order differs from the thirteen-String
     * addPerson form, with mrlid moved to the end, so arguments cannot be copied across
     * positionally.
     */
    public void updatePerson(String token, String memo, String userid, String en, String person, String sex, String idCard, String headPhoto, String duty, String telno, String es, String address, String mrlid, String persid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_PERSON);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("memo", memo);
        map.put("userid", userid);
        map.put("en", en);
        map.put("person", person);
        map.put("sex", sex);
        map.put("idCard", idCard);
        map.put("headPhoto", headPhoto);
        map.put("duty", duty);
        map.put("telno", telno);
        map.put("es", es);
        map.put("address", address);
        map.put("mrlid", mrlid);
        map.put("persid", persid);
        post(params, map, callback);
    }

    /**
     * Sends token, chukuId, productJson and picJson.
     */
    public void updateProductChukuNew(String token, String chukuId, String productJson, String picJson, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_PRODUCT_CHUKU_NEW);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("chukuId", chukuId);
        map.put("productJson", productJson);
        map.put("picJson", picJson);
        post(params, map, callback);
    }

    /**
     * Same eight keys as addTruck plus id.
     */
    public void updateTruck(String token, String id, String plateNumber, String nextCheckDate, String file1, String file2, String userRealName, String userMobile, String remark, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_TRUCK);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("plateNumber", plateNumber);
        map.put("nextCheckDate", nextCheckDate);
        map.put("file1", file1);
        map.put("file2", file2);
        map.put("userRealName", userRealName);
        map.put("userMobile", userMobile);
        map.put("remark", remark);
        post(params, map, callback);
    }

    /**
     * Sends seven keys: token, newPhone, captchaType, activityName, userId, code and userRealName.
     */
    public void updateUserPhone(String token, String newPhone, String captchaType, String activityName, String userId, String code, String userRealName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_USER_PHONE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("newPhone", newPhone);
        map.put("captchaType", captchaType);
        map.put("activityName", activityName);
        map.put("userId", userId);
        map.put("code", code);
        map.put("userRealName", userRealName);
        post(params, map, callback);
    }

    /**
     * Copies fields after token, so a "token" entry in fields replaces the token argument. With
     * fields null, only token is sent.
     */
    public void updateUserProduct(String token, Map<String, String> fields, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_USER_PRODUCT);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Skips a null map, because HashMap.putAll throws NullPointerException on a null argument.
        if (fields != null) {
            map.putAll(fields);
        }
        post(params, map, callback);
    }

    /**
     * Sends nine keys field by field, token through filePath, unlike addXixao's single xixiao
     * string.
     */
    public void updateXixiao(String token, String id, String xdTime, String items, String number, String way, String worker, String checker, String filePath, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_XIXIAO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("xdTime", xdTime);
        map.put("items", items);
        map.put("number", number);
        map.put("way", way);
        map.put("worker", worker);
        map.put("checker", checker);
        map.put("filePath", filePath);
        post(params, map, callback);
    }

    /**
     * Twelve-String form: the eleven-String insertcaigou keys plus billNumber.
     */
    public void updatecaigou(String token, String ocode, String oentityname, String omanager, String otel, String oaddress, String oentityid, String remark, String userRealName, String detail, String createtime, String billNumber, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATECAIGOU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("ocode", ocode);
        map.put("oentityname", oentityname);
        map.put("omanager", omanager);
        map.put("otel", otel);
        map.put("oaddress", oaddress);
        map.put("oentityid", oentityid);
        map.put("remark", remark);
        map.put("userRealName", userRealName);
        map.put("detail", detail);
        map.put("createtime", createtime);
        map.put("billNumber", billNumber);
        post(params, map, callback);
    }

    /**
     * Thirteen-String form keyed by orderid. weightType travels beside weight.
     */
    public void updatecaigou(String token, String orderid, String orderno, String orderdate, String listData, String productCode, String productName, String weight, String weightType, String status, String senddate, String remark, String dealerno, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATECAIGOU);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("orderid", orderid);
        map.put("orderno", orderno);
        map.put("orderdate", orderdate);
        map.put("listData", listData);
        map.put("productCode", productCode);
        map.put("productName", productName);
        map.put("weight", weight);
        map.put("weightType", weightType);
        map.put("status", status);
        map.put("senddate", senddate);
        map.put("remark", remark);
        map.put("dealerno", dealerno);
        post(params, map, callback);
    }

    /**
     * Sends token, cgid, weight, compno and weightType.
     */
    public void updatecaigouqueren(String token, String cgid, String weight, String compno, String weightType, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATECAIGOUQUEREN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cgid", cgid);
        map.put("weight", weight);
        map.put("compno", compno);
        map.put("weightType", weightType);
        post(params, map, callback);
    }

    /**
     * The files go as body parts while the map carries only token. A null list sends no file
     * parts, and an empty list does the same.
     */
    public void uploadFile(String token, List<String> files, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPLOAD_FILE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Guards the loop only; a null path inside the list still reaches new File, which throws
        // NullPointerException for a null pathname.
        if (files != null) {
            for (String path : files) {
                // Adds one part per path under the same "files" name, so two paths produce two
                // parts both named "files".
                params.addBodyParameter("files", new File(path));
            }
        }
        // Set after the parts are added and before post, so the request goes as multipart.
        params.setMultipart(true);
        post(params, map, callback);
    }

    /**
     * Sends token, hjfcns and mrlid.
     */
    public void uploadHjfcns(String token, String hjfcns, String mrlid, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPLOAD_HJFCNS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("hjfcns", hjfcns);
        map.put("mrlid", mrlid);
        post(params, map, callback);
    }

    /**
     * Sends productsTableId, isall and opType with no token, like cancelCertificate.
     */
    public void upperAndLowerProduct(String productsTableId, String isall, String opType, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPPER_AND_LOWER_PRODUCT);
        Map<String, String> map = new HashMap<>();
        map.put("productsTableId", productsTableId);
        map.put("isall", isall);
        map.put("opType", opType);
        post(params, map, callback);
    }

    /**
     * Helper for bindCertificate and checkProductExsit. method is any METHOD_ constant, and it is
     * appended to the service URL just as the public calls append theirs.
     */
    private void postNoHashcode(String method, String token, String no, String hashcode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("no", no);
        map.put("hashcode", hashcode);
        post(params, map, callback);
    }

    /**
     * Helper for cancelOrder and delOrder. It is the only shared helper that sends no token key,
     * only companyId, userId and ids.
     */
    private void postOrderIds(String method, String companyId, String userId, String ids, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("userId", userId);
        map.put("ids", ids);
        post(params, map, callback);
    }

    /**
     * Helper for the plain paged listings. With keys null, a call still sends token, page and
     * pageSize.
     */
    private void postKeysPage(String method, String token, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Helper for the seven calls keyed by a bill number. It sends token and billNumber only.
     */
    private void postTokenBillNumber(String method, String token, String billNumber, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billNumber", billNumber);
        post(params, map, callback);
    }

    /**
     * Helper for getDealerDetail and delDealerDetail. Both send poDate, whatever the operation.
     */
    private void postDealerDetail(String method, String token, String compid, String dealerid, String poDate, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("compid", compid);
        map.put("dealerid", dealerid);
        map.put("poDate", poDate);
        post(params, map, callback);
    }

    /**
     * Helper for getCertificateList and getProductCertificateList. type is its last parameter,
     * after pageSize.
     */
    private void postKeysPageType(String method, String token, String keys, String page, String pageSize, String type, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("type", type);
        post(params, map, callback);
    }

    /**
     * Helper for getDealerList and getSupplierList. It sends tags beside the paging keys.
     */
    private void postKeysPageTags(String method, String token, String keys, String page, String pageSize, String tags, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("tags", tags);
        post(params, map, callback);
    }

    /**
     * Helper for the list calls that take isFirst. The short public overloads reach it with
     * isFirst null.
     */
    private void postKeysFirstPage(String method, String token, String keys, String isFirst, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("keys", keys);
        map.put("isFirst", isFirst);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Helper for getMessageList and getPersonSupplierList. It sends no keys filter.
     */
    private void postPage(String method, String token, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Helper for getTaiZhangList, getTaiZhangCount and getNongmaoZhangList. It puts its sixteen
     * String parameters under keys of the same names, so a reordered call site would move values
     * silently between keys.
     */
    private void postTaiZhang(String method, String token, String procode, String proname, String pici, String compName, String compNo, String compnameLw, String compnoLw, String startDate, String endDate, String niyuanCode, String inOut, String page, String pageSize, String paixu, String date, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procode", procode);
        map.put("proname", proname);
        map.put("pici", pici);
        map.put("compName", compName);
        map.put("compNo", compNo);
        map.put("compnameLw", compnameLw);
        map.put("compnoLw", compnoLw);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("niyuanCode", niyuanCode);
        map.put("inOut", inOut);
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("paixu", paixu);
        map.put("date", date);
        post(params, map, callback);
    }

    /**
     * Helper for getOrderCount and the full searchOrder and searchNongmaoOrder forms. The short
     * search overloads reach it with startDate, endDate and state null.
     */
    private void postOrderSearch(String method, String token, String billtype, String keys, String startDate, String endDate, String state, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("billtype", billtype);
        map.put("keys", keys);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("state", state);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * Helper for getProcodeCersDetails, getProductCertificate and getProductStock. It writes the
     * key proIpc in exactly this case.
     */
    private void postProcodeProIpc(String method, String token, String procode, String proIpc, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("procode", procode);
        map.put("proIpc", proIpc);
        post(params, map, callback);
    }

    /**
     * Helper for the ten-parameter getProductList and getProductListSimpleForCanyinSell. The
     * eight-parameter getProductList reaches it with isFirst and state null.
     */
    private void postProductList(String method, String token, String isFirst, String state, String hashcode, String isSc, String protype, String keys, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("isFirst", isFirst);
        map.put("state", state);
        map.put("hashcode", hashcode);
        map.put("isSc", isSc);
        map.put("protype", protype);
        map.put("keys", keys);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

}

