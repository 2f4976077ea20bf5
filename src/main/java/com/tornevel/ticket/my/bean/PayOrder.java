/*
 * Serializable record of one payment order with plain accessors. Amounts, status and invoice flags
 * are strings that callers compare against codes, and paycount is the only int. The buyer's name,
 * mobile and address sit beside the payment fields payType and payId.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * One payment order (my orders / payment records). totalFee is in fen (hundredths of a yuan); status "0" means unpaid; isticket "0" means no invoice asked, ticketStatus "0" invoice in progress.
 */
public class PayOrder implements Serializable {

    private String id;
    private String title;
    private String createtime;
    /**
     * Stored in fen as text, so parse it and divide by 100 for display: 12345 becomes 123.45 yuan.
     */
    private String totalFee;
    /**
     * Compared as text against the code for unpaid. Writing "0".equals(getStatus()) avoids a throw
     * when status is null.
     */
    private String status;
    private String imgpath;
    private String realname;
    private String usermobile;
    private String address;
    private String zhekou;
    private String type;
    /**
     * A separate string from totalFee, and this class does not relate the two.
     */
    private String money;
    /**
     * Defaults to 0 when never set, while the string fields default to null.
     */
    private int paycount;
    private String payType;
    private String payId;
    private String isticket;
    /**
     * Useful only when an invoice was asked for, that is, when isticket is not 0.
     */
    private String ticketStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getIsticket() {
        return isticket;
    }

    public void setIsticket(String isticket) {
        this.isticket = isticket;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
