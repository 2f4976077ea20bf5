/*
 * Plain data holder for one charge item, with getters and setters only. Fields are read and
 * written independently, and nothing here checks or computes any of them. Most values, including
 * money and zhekou, are kept as Strings, so callers must parse them before doing arithmetic. Only
 * paycount and type are ints, and they start at 0.
 */
package com.tornevel.ticket.common.bean;

/**
 * 二级收费
 *
 */
public class TicketPay2 {
    /**
     * All String fields start as null and stay so until set, so getters can return null.
     */
    private String id;
    private String typename;
    private String shoufeiGuize;
    private String isShoufei;
    private String maxJiaofeiCount;
    private String updateuser;
    private String updatetime;
    private String typecode;
    private String stepcode;
    private String gzid;
    private String gzname;
    /**
     * Held as text, not a number: a null or non-numeric value only fails once some caller parses
     * it.
     */
    private String money;//单价
    private String zhekou;//折扣
    /**
     * Starts at 0 until set, so a product computed from it before then is 0.
     */
    private int paycount;//参与交费人数
    /**
     * No meaning for its values is fixed here; whatever int the caller sets is returned unchanged,
     * and it is 0 if never set.
     */
    private int type;
    private String sysCompanySftypeGz;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysCompanySftypeGz() {
        return sysCompanySftypeGz;
    }

    public void setSysCompanySftypeGz(String sysCompanySftypeGz) {
        this.sysCompanySftypeGz = sysCompanySftypeGz;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getShoufeiGuize() {
        return shoufeiGuize;
    }

    public void setShoufeiGuize(String shoufeiGuize) {
        this.shoufeiGuize = shoufeiGuize;
    }

    public String getIsShoufei() {
        return isShoufei;
    }

    public void setIsShoufei(String isShoufei) {
        this.isShoufei = isShoufei;
    }

    public String getMaxJiaofeiCount() {
        return maxJiaofeiCount;
    }

    public void setMaxJiaofeiCount(String maxJiaofeiCount) {
        this.maxJiaofeiCount = maxJiaofeiCount;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getGzid() {
        return gzid;
    }

    public void setGzid(String gzid) {
        this.gzid = gzid;
    }

    public String getGzname() {
        return gzname;
    }

    public void setGzname(String gzname) {
        this.gzname = gzname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getZhekou() {
        return zhekou;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    public int getPaycount() {
        return paycount;
    }

    public void setPaycount(int paycount) {
        this.paycount = paycount;
    }
}
