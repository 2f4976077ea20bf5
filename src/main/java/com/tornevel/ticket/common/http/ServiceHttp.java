/*
 * Builds and sends POST requests for course, chapter, comment, coupon, teacher, order and payment
 * endpoints. Each method joins ServerConfig.getServiceUrl() with one of the relative path
 * constants and fills a String-to-String map with form fields. It then hands both to the inherited
 * post together with the caller's callback, so every response is handled by that callback and
 * these methods return nothing. The constructor is private, so registerInstance is the only way to
 * create the single instance, and it also registers that instance with HttpManager.Tornevel.
 * Methods differ mainly in how they treat the token: some add it only when non-empty, others
 * always add it.
 */
package com.tornevel.ticket.common.http;

import android.text.TextUtils;

import com.tornevel.ticket.common.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ServiceHttp extends Http {

    /**
     * Paths are joined to the base URL by plain string concatenation with no separator added, so
     * any slash between the two has to come from ServerConfig.getServiceUrl().
     */
    public static final String METHOD_POST_COURSE_LIST                         = "service/course/postCourseList.htm"; //课程查询
    public static final String METHOD_POST_COURSE_COMMENTS                     = "service/resources/getResCommList.htm";//课程评论列表
    public static final String METHOD_POST_COURSE_DETAIL                       = "service/course/postCourseDetail.htm"; //课程详情
    public static final String METHOD_POST_CHAPTER_INFO                        = "service/course/postChapterInfo.htm"; //章节内容详情
    public static final String METHOD_POST_COURSE_CHAPTERS                     = "service/course/postChapters.htm"; //同课程下的章节列表
    public static final String METHOD_POST_COURSE_TYPES                        = "service/course/postTypes.htm"; //课程分类列表
    public static final String METHOD_CREATE_STUDY_HISTORY                     = "service/course/createStudyHistory.htm"; //添加学习记录
    public static final String METHOD_POST_CHAPTER_COMMENTS_LIST               = "service/course/postChapterCommentList.htm"; //章节评论列表
    public static final String METHOD_SAVE_COMMENTRES                          = "service/resources/saveCommentRes.htm"; //我要评论
    public static final String METHOD_POST_CREATE_ORDER                        = "service/order/createOrder.htm"; //创建订单
    public static final String METHOD_GET_PAY_TYPE                             = "service/order/getPaytype.htm"; //支付类型
    public static final String METHOD_CLOSE_ORDER                              = "service/order/closeOrder.htm"; //取消订单
    public static final String METHOD_ORDER_PAY                                = "service/order/pay.htm"; //支付订单
    public static final String METHOD_GET_PAYFEE                               = "service/order/getPayfee.htm"; //计算支付金额
    public static final String METHOD_COURSESEARCH                             = "service/course/courseSearch.htm"; //搜索课程
    public static final String METHOD_GET_HOT_SEARCH                           = "service/course/getHotSearch.htm"; //课程搜索热词
    public static final String METHOD_GET_TEACHER_DETAIL                       = "service/teacher/getTeacherDetail.htm"; //教师个人信息
    public static final String METHOD_GET_COUPONLIST                           = "service/course/getCouponList.htm"; //优惠券列表
    public static final String METHOD_SCRAMBLECOUPON                           = "service/course/scrambleCoupon.htm"; //抢优惠券
    public static final String METHOD_JOIN_COURSE_STUDY                        = "service/course/joinCourseStudy.htm";//参加课程学习
    public static final String METHOD_MARK_PRAISE                              = "service/homeworks/markPraise.htm";//点赞。取消点赞
    /**
     * Unlike the other paths this one has no "service/" prefix, yet it is still appended to the
     * same service base URL.
     */
    public static final String METHOD_POST_GETPRODUCTPAYINFO                   = "pay/getProductPayInfo.htm";//获取商品支付信息

    /**
     * Volatile is needed for the double-checked locking in registerInstance, so a thread that
     * skips the lock still sees a fully constructed object.
     */
    private static volatile ServiceHttp instance;
    /**
     * A private monitor, so no code outside this class can hold the lock that guards creation.
     */
    private static final Object lock = new Object();
    private ServiceHttp() { }

    /**
     * Safe to call more than once: the object is created only on the first call, and later calls
     * reuse it.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceHttp();
                }
            }
        }
        // This runs on every call, outside the lock, so each call hands the same instance to
        // HttpManager.Tornevel again.
        HttpManager.Tornevel.setServiceHttp(instance);
    }

    /**
     * The caller's ids string goes out unchanged under the singular key "id"; no splitting or
     * joining happens here.
     */
    public void getProductPayInfo (String ids, final Callback.CommonCallback callback){
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_GETPRODUCTPAYINFO);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id",ids);
        post(requestParams, hashMap, callback);
    }


    /**
     * None of the four values is checked or defaulted, so a null page or num reaches post as a
     * null map value.
     */
    public void postChapterCommentList (String lessonId,String stars,String page,String num, final Callback.CommonCallback callback){
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_CHAPTER_COMMENTS_LIST);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("lessonId",lessonId);
        hashMap.put("stars",stars);
        hashMap.put("page",page);
        hashMap.put("num",num);
        post(requestParams, hashMap, callback);
    }

    /**
     * The token is left out when it is null or "", so a caller without one sends only resId,
     * stars, page, num and commentType.
     */
    public void postCourseCommentList (String token,String resId,String stars,String page,String num,String commentType, final Callback.CommonCallback callback){
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_COURSE_COMMENTS);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token",token);
        }
        hashMap.put("resId",resId);
        hashMap.put("stars",stars);
        hashMap.put("page",page);
        hashMap.put("num",num);
        hashMap.put("commentType",commentType);
        post(requestParams, hashMap, callback);
    }

    /**
     * Unlike the listing calls, the token is put in unconditionally, even when null or empty.
     */
    public void markPraise (String token,String homeworkId,String praiseType,String type, final Callback.CommonCallback callback){
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_MARK_PRAISE);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("homeworkId",homeworkId);
        hashMap.put("praiseType",praiseType);
        hashMap.put("type",type);
        post(requestParams, hashMap, callback);
    }

    /**
     * Sends courseId as the only field; no token is added.
     */
    public void postChapters (String courseId, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_COURSE_CHAPTERS);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("courseId",courseId);
        post(requestParams, hashMap, callback);
    }

    /**
     * Both fields are always sent, whether or not they are empty.
     */
    public void scrambleCoupon(String token,String couponId, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SCRAMBLECOUPON);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("couponId",couponId);
        post(requestParams, hashMap, callback);
    }

    /**
     * With a null or empty token the map stays empty, and post receives a request with no form
     * fields.
     */
    public void getCouponList (String token, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_COUPONLIST);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token",token);
        }
        post(requestParams, hashMap, callback);
    }

    /**
     * teacherId is always sent; the token only when it is non-empty.
     */
    public void getTeacherDetail (String token, String teacherId, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_TEACHER_DETAIL);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        hashMap.put("teacherId",teacherId);
        post(requestParams, hashMap, callback);
    }

    /**
     * token and courseId are both sent as given, with no empty check.
     */
    public void joinCourseStudy (String token,String courseId, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_JOIN_COURSE_STUDY);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token",token);
        hashMap.put("courseId",courseId);
        post(requestParams, hashMap, callback);
    }

    /**
     * All five fields are sent even when empty, and score stays a String chosen by the caller.
     */
    public void saveCommentRes (String token, String resId, String content, String score, String commentType, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_SAVE_COMMENTRES);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("resId",resId);
        hashMap.put("content",content);
        hashMap.put("score",score);
        hashMap.put("commentType",commentType);
        post(requestParams, hashMap, callback);
    }

    /**
     * Both fields are always sent, so an empty orderNo still reaches the server.
     */
    public void closeOrder (String token, String orderNo, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CLOSE_ORDER);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderNo",orderNo);
        post(requestParams, hashMap, callback);
    }

    /**
     * Same empty-token rule as getCouponList: without a token the request carries no fields.
     */
    public void getHotSearch (String token, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_HOT_SEARCH);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        post(requestParams, hashMap, callback);
    }

    /**
     * keyword is passed as given, with no trimming or empty check.
     */
    public void courseSearch (String token, String keyword, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_COURSESEARCH);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        hashMap.put("keyword",keyword);
        post(requestParams, hashMap, callback);
    }

    /**
     * couponId is sent here even when empty, while pay and createOrder drop an empty couponId.
     */
    public void getPayfee (String token,String orderNo,String couponId,final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PAYFEE);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderNo",orderNo);
        hashMap.put("couponId",couponId);
        post(requestParams, hashMap, callback);
    }

    public void pay (String token, String orderNo,String couponId,final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_ORDER_PAY);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("orderNo",orderNo);
        // With couponId "" or null the key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(couponId)) {
            hashMap.put("couponId", couponId);
        }
        // The channel is fixed in this method; callers cannot choose a different one.
        hashMap.put("channel","ALI_APP");
        post(requestParams, hashMap, callback);
    }

    public void getPaytype (String token, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_GET_PAY_TYPE);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        // type is fixed to "0" here, while postTypes sends "1"; each value applies only to its own
        // endpoint.
        hashMap.put("type","0");
        post(requestParams, hashMap, callback);
    }

    //  创建订单
    public void createOrder (String token, String couponId,String orderFee,String detailJson, final Callback.CommonCallback callback) {
        // orderFee and detailJson are sent exactly as the caller built them; no JSON encoding or
        // amount formatting happens here.
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_CREATE_ORDER);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        // Same rule as in pay: an empty couponId leaves the key out, so the order is created
        // without one.
        if (!TextUtils.isEmpty(couponId)) {
            hashMap.put("couponId", couponId);
        }
        hashMap.put("orderFee",orderFee);
        hashMap.put("detailJson",detailJson);
        post(requestParams, hashMap, callback);
    }

    // 课程详情
    public void postCourseDetail (String token, String courseId,boolean bool, final Callback.CommonCallback callback) {
        // Example: token "" with bool true sends courseId and addSearchCount only; token "t" with
        // bool false sends token and courseId.
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_COURSE_DETAIL);
        Map<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        hashMap.put("courseId",courseId);
        // When bool is false the key is left out altogether instead of being sent as "false".
        if (bool) {
            hashMap.put("addSearchCount","true"); //增加搜索次数
        }
        post(requestParams, hashMap, callback);
    }
    // 添加学习记录
    public void createStudyHistory (String token, String lessonId,String studyTime, final Callback.CommonCallback callback) {
        // studyTime is passed through as a String, so its unit and format come from the caller.
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_CREATE_STUDY_HISTORY);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", token);
        hashMap.put("lessonId",lessonId);
        hashMap.put("studyTime",studyTime);
        post(requestParams, hashMap, callback);
    }

    // 章节内容详情
    public void postChapterInfo (String token, String lessonId, final Callback.CommonCallback callback) {
        // lessonId is always sent, while the token is only sent when it is non-empty.
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_CHAPTER_INFO);
        Map<String, String> hashMap = new HashMap<>();
        // 登录后传
        if (!TextUtils.isEmpty(token)) {
            hashMap.put("token", token);
        }
        hashMap.put("lessonId",lessonId);
        post(requestParams, hashMap, callback);
    }

    // 课程列表
    public void postCourseList (String token, String courseType,String discountType,
                                String isOver,String order,String page,String num, final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_COURSE_LIST);
        Map<String, String> hashMap = new HashMap<>();
        // Unlike the other optional-token calls there is no isEmpty check here, so an empty or
        // null token is still put in the map.
        hashMap.put("token", token);
        hashMap.put("courseType",courseType);
        hashMap.put("discountType",discountType);
        hashMap.put("isOver",isOver);
        hashMap.put("order",order);
        hashMap.put("page",page);
        hashMap.put("num",num);
        post(requestParams, hashMap, callback);
    }

    //课程分类列表
    public void postTypes (final Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(ServerConfig.getServiceUrl() + METHOD_POST_COURSE_TYPES);
        Map<String, String> hashMap = new HashMap<>();
        // The only field is this fixed type value, so the method needs nothing from the caller but
        // the callback.
        hashMap.put("type","1");
        post(requestParams, hashMap, callback);
    }
}
