/*
 * Holds fixed ids, display names and avatar URLs for four system message senders (orders, system
 * notices, verification messages, news), plus a tourist id and the type strings for friend
 * requests, accept or reject responses, and group joins.
 */
package com.tornevel.ticket.common.constant;

public class NotificationConstant {

    /**
     * Each sender uses a matching triple of constants: _ID, _NAME and _PORTRAITURI.
     */
    public static final String ORDERNOTIFICATION_ID = "dingdantuiguangxiaoxi";
    public static final String ORDERNOTIFICATION_NAME = "订单通知";
    public static final String ORDERENOTIFICATION_PORTRAITURI = "https://www.provider.example/System/MapWap/images/order.png";

    public static final String NOTICENOTIFICATION_ID = "tongzhigonggao";
    public static final String NOTICENOTIFICATION_NAME = "系统通知";
    public static final String NOTICENOTIFICATION_PORTRAITURI = "https://www.provider.example/System/MapWap/images/notification.png";

    public static final String CONTACTNOTIFICATION_ID = "yanzhengxiaoxi";
    public static final String CONTACTNOTIFICATION_NAME = "验证消息";
    public static final String CONTACTNOTIFICATION_PORTRAITURI = "https://www.provider.example/System/MapWap/images/notice.png";

    public static final String NEWSNOTIFICATION_ID = "shiyaoxinwen";
    public static final String NEWSNOTIFICATION_NAME = "食药新闻";
    public static final String NEWSNOTIFICATION_PORTRAITURI = "https://www.provider.example/System/MapWap/images/news.png";

    public static final String TOURIST_ID = "tornevel_tourist";

    /**
     * Values matched against incoming friend or group message types, so their exact spelling and
     * case matter.
     */
    public static final String NEWFRIEND_REQUEST = "Request";
    public static final String NEWFRIEND_ACCEPTRESPONSE = "AcceptResponse";
    public static final String NEWFRIEND_REJECtRESPONSE = "RejectResponse";
    public static final String NEWGROUP_JOIN = "JoinGroup";

}
