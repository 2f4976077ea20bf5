package com.tornevel.ticket.user.notice;

/**
 * Unread counts of the notice kinds (通知公告, 食药新闻, 订单推广消息) and of my messages, kept in
 * memory for the notice screens; NoticeDBUtils sets them from the stored notices.
 */
public class NoticeUnreadCountManager {

    private static final NoticeUnreadCountManager instance = new NoticeUnreadCountManager();

    private int tongzhigonggao_count;
    private int shiyaoxinwen_count;
    private int dingdanxiaoxi_count;
    private int my_message_count;

    public static NoticeUnreadCountManager getInstance() {
        return instance;
    }

    public int getTongzhigonggao_count() {
        return tongzhigonggao_count;
    }

    public void setTongzhigonggao_count(int tongzhigonggao_count) {
        this.tongzhigonggao_count = tongzhigonggao_count;
    }

    public int getShiyaoxinwen_count() {
        return shiyaoxinwen_count;
    }

    public void setShiyaoxinwen_count(int shiyaoxinwen_count) {
        this.shiyaoxinwen_count = shiyaoxinwen_count;
    }

    public int getDingdanxiaoxi_count() {
        return dingdanxiaoxi_count;
    }

    public void setDingdanxiaoxi_count(int dingdanxiaoxi_count) {
        this.dingdanxiaoxi_count = dingdanxiaoxi_count;
    }

    public void setMy_message_count(int my_message_count) {
        this.my_message_count = my_message_count;
    }

    public void addTongzhigonggao() {
        tongzhigonggao_count++;
    }

    public void addShiyaoxinwen() {
        shiyaoxinwen_count++;
    }

    public void addDingdanxiaoxi() {
        dingdanxiaoxi_count++;
    }

    public void reduceTongzhigonggao() {
        tongzhigonggao_count = Math.max(0, tongzhigonggao_count - 1);
    }

    public void reduceShiyaoxinwen() {
        shiyaoxinwen_count = Math.max(0, shiyaoxinwen_count - 1);
    }

    public void reduceDingdanxiaoxi() {
        dingdanxiaoxi_count = Math.max(0, dingdanxiaoxi_count - 1);
    }
}
