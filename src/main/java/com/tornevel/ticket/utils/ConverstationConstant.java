/*
 * Constant strings for conversation-list messages: friend-request status values, plus an id,
 * display name and portrait image address for each system notification kind.
 */
package com.tornevel.ticket.utils;

/**
 * 会话列表的消息约定
 */

public class ConverstationConstant {
    //好友消息状态
    public static final String NEWFRIEND_REQUEST = "Request";
    /**
     * Request, AcceptResponse and RejectResponse are the three friend-message status values.
     */
    public static final String NEWFRIEND_ACCEPTRESPONSE = "AcceptResponse";//同意
    public static final String NEWFRIEND_REJECtRESPONSE = "RejectResponse";//拒绝

    //CustomNotificationMessage系统消息
    public static final String CONTACTNOTIFICATION_ID = "yanzhengxiaoxi";//好友验证信息
    /**
     * The id, name and portrait constants of one notification kind belong together, so change them
     * as a set.
     */
    public static final String CONTACTNOTIFICATION_NAME = "验证消息";
    public static final String CONTACTNOTIFICATION_PORTRAITURI = "http://www.app-host.example/images/notice.png";

    public static final String ORDERNOTIFICATION_ID = "dingdanxiaoxi";//订单消息
    public static final String ORDERNOTIFICATION_NAME = "订单消息";
    public static final String ORDERENOTIFICATION_PORTRAITURI = "http://www.app-host.example/images/order.png";//系统消息(订单相关)

    /**
     * JoinGroup marks a group-join message and has no name or portrait of its own.
     */
    public static final String NEWGROUP_JOIN = "JoinGroup";//有人加入群
    public static final String NEWSNOTIFICATION_ID = "shiyaoxinwen";//(消息通知)
    public static final String NEWSNOTIFICATION_NAME = "食药新闻"; //(消息通知)
    public static final String NEWSNOTIFICATION_PORTRAITURI = "http://www.app-host.example/images/news.png";
    public static final String NOTICENOTIFICATION_ID = "tongzhigonggao";//(消息通知)
    public static final String NOTICENOTIFICATION_NAME = "通知"; //(消息通知)
    public static final String NOTICENOTIFICATION_PORTRAITURI = "http://www.app-host.example/images/notification.png";


}
