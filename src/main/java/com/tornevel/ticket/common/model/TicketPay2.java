/*
 * Mutable holder for a fee-rule record together with the amount, discount and count of one payment
 * against it. Every field is private with a plain getter and setter that does no validation or
 * conversion, so a getter returns exactly what was last set.
 */
package com.tornevel.ticket.common.model;

public class TicketPay2 {

    private String id;//主键Id
    private String sysCompanySftypeGz;//公司扣费规则Id
    private String typename;//扣费类型名称
    private String shoufeiGuize;//收费规则
    private String isShoufei;//是否收费
    /**
     * Held as a String, so any numeric comparison with paycount first needs parsing by the caller.
     */
    private String maxJiaofeiCount;//最大交费次数
    private String updateuser;//更新人
    /**
     * Stored as a plain String; this class fixes no date format.
     */
    private String updatetime;
    private String typecode; // 类型代码
    private String stepcode;
    private String gzid; // 规则Id
    private String gzname; // 规则名称
    /**
     * A primitive int, so it reads 0 until it is set, with no way to tell "unset" from 0.
     */
    private int type; // 类型
    /**
     * The amount is a String, so rounding and currency handling are left to whoever reads it.
     */
    private String money;//本次支付金额
    private String zhekou;//折扣
    /**
     * Like type, this defaults to 0 until a setter is called.
     */
    private int paycount; // 支付次数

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
