/*
 * Builds every account request the same way. The URL is the service root, read from ServerConfig
 * at the moment of the call, plus a METHOD_ path. The form fields go into a fresh HashMap, which
 * is passed to post together with the caller's callback. Only getRyToken waits for its answer and
 * returns it as a String through postSync. The constructor is private, and registerInstance
 * creates the single object lazily and passes it to HttpManager.Tornevel.setUserHttp, the only
 * place it leaves this class.
 */
package com.tornevel.ticket.common.http;

import com.tornevel.ticket.common.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Client for the account endpoints (login, registration, passwords, verification codes, user
 * info, orders and payment of the account). Every call goes through Http.post with a map, so
 * MD5.md5Params puts the fields into the request and signs them. Endpoints that send the same
 * fields share one of the private post methods at the end, which takes the METHOD_ constant.
 */
public class UserHttp extends Http {

    /**
     * Endpoint paths relative to the service root (ServerConfig.getServiceUrl()).
     */
    public static final String METHOD_LOGIN = "login.htm";
    public static final String METHOD_LOGIN_FOR_QRCODE = "loginForQrcode.htm";
    public static final String METHOD_LOGOUT = "logout.htm";
    public static final String METHOD_CREATE_USER = "createUser.htm";
    public static final String METHOD_GET_CAPTCHA = "getCaptcha.htm";
    public static final String METHOD_CHECK_CAPTCHA = "checkCaptcha.htm";
    public static final String METHOD_RESET_PASSWORD = "resetPassword.htm";
    public static final String METHOD_CHANGE_PASSWORD = "changePassword.htm";
    public static final String METHOD_UPDATE_USERINFO = "updateUserinfo.htm";
    public static final String METHOD_GET_RY_TOKEN = "getRyToken.htm";
    public static final String METHOD_GET_COMPANY_AUTO_PRINT = "getCompanyAutoPrint.htm";
    public static final String METHOD_UPDATE_COMPANY_AUTO_PRINT = "updateCompanyAutoPrint.htm";
    public static final String METHOD_GET_NEWS_LIST = "getNewsList.htm";
    public static final String METHOD_GET_UPDATE_VERSION_LIST = "getUpdateVersionList.htm";
    public static final String METHOD_USER_FEEDBACK = "userFeedback.htm";
    public static final String METHOD_ORDER_LIST = "orderList.htm";
    public static final String METHOD_GET_ORDER_DETAIL = "getOrderDetail.htm";
    public static final String METHOD_DELETE_ORDER = "deleteOrder.htm";
    public static final String METHOD_ASK_TICKET = "askTicket.htm";
    public static final String METHOD_GET_PZT_SELL_PRODUCT_LIST = "getPztSellProductList.htm";
    public static final String METHOD_GET_FUNCTION_LIST = "getFunctionList.htm";
    public static final String METHOD_GET_PAY_STAND = "getPayStand.htm";
    public static final String METHOD_GET_PAY_STAND_LIST = "getPayStandList.htm";
    public static final String METHOD_GET_PAY_MONEY = "getPayMoney.htm";
    /**
     * Every path here is appended to getServiceUrl(), which already ends in "/", so none takes a
     * leading slash. METHOD_PAY, for example, becomes DEFAULT_SERVER followed by
     * "tornevel_api_service/pay.htm".
     */
    public static final String METHOD_PAY = "pay.htm";

    /**
     * Private, so the object built in registerInstance is the only instance.
     */
    private UserHttp() {

    }

    /**
     * Volatile, so a thread that finds instance non-null in the unlocked first check also sees the
     * fully built object. The double-checked locking in registerInstance depends on this.
     */
    private static volatile UserHttp instance = null;

    /**
     * A private monitor for the second check, which no outside code can lock.
     */
    private static final Object lock = new Object();

    /**
     * A repeated call creates nothing new: both checks find the existing instance.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserHttp();
                }
            }
        }
        // Runs on every call and outside the lock, so the manager receives the instance even when
        // an earlier call created it.
        HttpManager.Tornevel.setUserHttp(instance);
    }

    /**
     * 登录; the token in the reply is sent with every later call
     */
    public void login(String username, String password, String version, String longitude, String latitude, Callback.CommonCallback callback) {
        // getServiceUrl() reads the "tornevel.server" property now, so a server changed at run
        // time applies from the next request on. ServerConfig.ROOT would keep the value from class
        // loading.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_LOGIN);
        // A new map for each request. A null argument is put as a null value, since HashMap
        // accepts null values.
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("version", version);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // Nothing is returned here; the outcome reaches callback.
        post(params, map, callback);
    }

    /**
     * 扫码登录 (网页端)
     */
    public void loginForQrcode(String token, String qrcode, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_LOGIN_FOR_QRCODE);
        Map<String, String> map = new HashMap<>();
        // Sends the current login token together with the scanned text; no username or password is
        // involved.
        map.put("token", token);
        map.put("qrcode", qrcode);
        post(params, map, callback);
    }

    /**
     * 退出登录
     */
    public void logout(String token, String registrationId, String activityName, String removeAlias, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_LOGOUT);
        Map<String, String> map = new HashMap<>();
        // The last three arguments are sent as the caller gives them; nothing here checks or
        // converts them.
        map.put("token", token);
        map.put("registrationId", registrationId);
        map.put("activityName", activityName);
        map.put("removeAlias", removeAlias);
        post(params, map, callback);
    }

    /**
     * 注册
     */
    public void createUser(String username, String password, String repassword, String longitude, String latitude, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CREATE_USER);
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        // repassword goes alongside password unchanged. Nothing here compares the two.
        map.put("repassword", repassword);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        post(params, map, callback);
    }

    /**
     * 获取验证码 (captchaType 0 注册, 1 找回密码, 2 更换手机号)
     */
    public void getCaptcha(String phone, String captchaType, String activityName, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_CAPTCHA);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // captchaType and activityName are strings, so the caller passes the digit as text, e.g.
        // "1".
        map.put("captchaType", captchaType);
        map.put("activityName", activityName);
        post(params, map, callback);
    }

    /**
     * 验证验证码
     */
    public void checkCaptcha(String username, String registrationId, String registrationType, String code, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CHECK_CAPTCHA);
        Map<String, String> map = new HashMap<>();
        // Identifies the user by username, whereas getCaptcha and resetPassword send phone. The
        // registration fields and the typed code are sent with it.
        map.put("username", username);
        map.put("registrationId", registrationId);
        map.put("registrationType", registrationType);
        map.put("code", code);
        post(params, map, callback);
    }

    /**
     * 找回密码
     */
    public void resetPassword(String phone, String code, String newPassword, String rePassword, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_RESET_PASSWORD);
        Map<String, String> map = new HashMap<>();
        // Sends no token, only phone, code and the two new passwords, so this call does not depend
        // on an existing login.
        map.put("phone", phone);
        map.put("code", code);
        map.put("newPassword", newPassword);
        map.put("rePassword", rePassword);
        post(params, map, callback);
    }

    /**
     * 修改密码
     */
    public void changePassword(String token, String oldPassword, String newPassword, String rePassword, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CHANGE_PASSWORD);
        Map<String, String> map = new HashMap<>();
        // Unlike resetPassword, it needs the token and the old password instead of a code.
        map.put("token", token);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("rePassword", rePassword);
        post(params, map, callback);
    }

    /**
     * 修改个人信息
     */
    public void updateUserinfo(String token, String userRealName, String userSex, String userEmail, String userAddress, String userPortrait, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_USERINFO);
        Map<String, String> map = new HashMap<>();
        // All six fields are put on every call, so a caller that wants to keep a value passes its
        // current one. A null argument is put as null.
        map.put("token", token);
        map.put("userRealName", userRealName);
        map.put("userSex", userSex);
        map.put("userEmail", userEmail);
        map.put("userAddress", userAddress);
        map.put("userPortrait", userPortrait);
        post(params, map, callback);
    }

    /**
     * 融云 token; blocks the calling thread
     */
    public String getRyToken(String token, String userRealName, String userPortrait) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_RY_TOKEN);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userRealName", userRealName);
        map.put("userPortrait", userPortrait);
        // Returns whatever postSync gives back, unparsed, so the caller reads the token out of it.
        // The name and portrait are sent as given.
        return postSync(params, map);
    }

    /**
     * 自动打印设置
     */
    public void getCompanyAutoPrint(String token, Callback.CommonCallback callback) {
        // Sends only the token. getFunctionList, getPayStand and getPayStandList use the same
        // postToken shape with their own paths.
        postToken(METHOD_GET_COMPANY_AUTO_PRINT, token, callback);
    }

    public void updateCompanyAutoPrint(String token, String autoPrint, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_UPDATE_COMPANY_AUTO_PRINT);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // autoPrint is the new setting as a string, the same one getCompanyAutoPrint reads back.
        map.put("autoPrint", autoPrint);
        post(params, map, callback);
    }

    /**
     * 新闻列表
     */
    public void getNewsList(String token, String type, String page, String pageSize, Callback.CommonCallback callback) {
        // page and pageSize travel as strings, e.g. "2" and "10". postTypePage puts them into the
        // map with the token and type.
        postTypePage(METHOD_GET_NEWS_LIST, token, type, page, pageSize, callback);
    }

    /**
     * 版本更新记录
     */
    public void getUpdateVersionList(String token, String appType, String page, String pageSize, Callback.CommonCallback callback) {
        // The same shape as postTypePage except for the key appType in place of type, which is why
        // this method builds its own map.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_UPDATE_VERSION_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("appType", appType);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * 意见反馈
     */
    public void userFeedback(String token, String content, String images, String phone, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_USER_FEEDBACK);
        Map<String, String> map = new HashMap<>();
        // This overload leaves the type key out of the map entirely, while the next one puts it.
        // images is a single string, however many pictures there are.
        map.put("token", token);
        map.put("content", content);
        map.put("images", images);
        map.put("phone", phone);
        post(params, map, callback);
    }

    public void userFeedback(String token, String type, String content, String images, String phone, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_USER_FEEDBACK);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The only difference from the overload above is this extra type field.
        map.put("type", type);
        map.put("content", content);
        map.put("images", images);
        map.put("phone", phone);
        post(params, map, callback);
    }

    /**
     * 订单列表
     */
    public void orderList(String token, String orderNo, String startDate, String endDate, String status, String type, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ORDER_LIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("orderNo", orderNo);
        // startDate and endDate are sent exactly as the caller formats them; no date is parsed or
        // checked here.
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("status", status);
        map.put("type", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

    /**
     * 订单详情
     */
    public void getOrderDetail(String token, String id, Callback.CommonCallback callback) {
        // getOrderDetail, deleteOrder and askTicket send the same token and id pair through
        // postTokenId and differ only in the path.
        postTokenId(METHOD_GET_ORDER_DETAIL, token, id, callback);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_DELETE_ORDER, token, id, callback);
    }

    /**
     * 申请发票
     */
    public void askTicket(String token, String id, Callback.CommonCallback callback) {
        postTokenId(METHOD_ASK_TICKET, token, id, callback);
    }

    /**
     * 硬件产品列表
     */
    public void getPztSellProductList(String token, String type, String page, String pageSize, Callback.CommonCallback callback) {
        // Shares postTypePage with getNewsList; only the path differs.
        postTypePage(METHOD_GET_PZT_SELL_PRODUCT_LIST, token, type, page, pageSize, callback);
    }

    /**
     * 功能列表
     */
    public void getFunctionList(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_FUNCTION_LIST, token, callback);
    }

    /**
     * 缴费标准
     */
    public void getPayStand(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_PAY_STAND, token, callback);
    }

    /**
     * 缴费标准列表
     */
    public void getPayStandList(String token, Callback.CommonCallback callback) {
        postToken(METHOD_GET_PAY_STAND_LIST, token, callback);
    }

    /**
     * 计算缴费金额
     */
    public void getPayMoney(String token, String version, String glcnt, String usercnt, Callback.CommonCallback callback) {
        // Sends version, glcnt and usercnt as given. The amount comes back through callback, and
        // nothing is computed here.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PAY_MONEY);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("version", version);
        map.put("glcnt", glcnt);
        map.put("usercnt", usercnt);
        post(params, map, callback);
    }

    /**
     * 缴费下单
     */
    public void pay(String token, String payWay, String title, String userMobile, String entityname, String realname, String money, String zhekou, String paycount, String type, String isticket, String ticketTitle, String ticketCode, String address, String payType, String payId, String imgpath, String bankName, String bankAccount, String compAddress, String compTel, Callback.CommonCallback callback) {
        // This overload puts 21 fields, including the invoice, bank, address, payType and payId
        // fields. The 13-field overload below sends version, usercnt and datecnt instead of
        // zhekou, paycount and type, and leaves out all the address, payment and company fields.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_PAY);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("payWay", payWay);
        map.put("title", title);
        map.put("userMobile", userMobile);
        map.put("entityname", entityname);
        map.put("realname", realname);
        map.put("money", money);
        map.put("zhekou", zhekou);
        map.put("paycount", paycount);
        map.put("type", type);
        map.put("isticket", isticket);
        map.put("ticketTitle", ticketTitle);
        map.put("ticketCode", ticketCode);
        map.put("address", address);
        map.put("payType", payType);
        map.put("payId", payId);
        map.put("imgpath", imgpath);
        map.put("bankName", bankName);
        map.put("bankAccount", bankAccount);
        map.put("compAddress", compAddress);
        map.put("compTel", compTel);
        post(params, map, callback);
    }

    public void pay(String token, String payWay, String title, String userMobile, String entityname, String realname, String version, String money, String usercnt, String datecnt, String isticket, String ticketTitle, String ticketCode, Callback.CommonCallback callback) {
        // Both overloads go to the same METHOD_PAY path, so only the set of keys in the map tells
        // their requests apart.
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + METHOD_PAY);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("payWay", payWay);
        map.put("title", title);
        map.put("userMobile", userMobile);
        map.put("entityname", entityname);
        map.put("realname", realname);
        map.put("version", version);
        map.put("money", money);
        map.put("usercnt", usercnt);
        map.put("datecnt", datecnt);
        map.put("isticket", isticket);
        map.put("ticketTitle", ticketTitle);
        map.put("ticketCode", ticketCode);
        post(params, map, callback);
    }

    /**
     * Appends method to the service root exactly as given, so callers pass a METHOD_ constant
     * without a leading slash. Every field, including the paging strings, is put unchanged.
     */
    private void postTypePage(String method, String token, String type, String page, String pageSize, Callback.CommonCallback callback) {
        RequestParams params = new RequestParams(ServerConfig.getServiceUrl() + method);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("type", type);
        map.put("page", page);
        map.put("pageSize", pageSize);
        post(params, map, callback);
    }

}

