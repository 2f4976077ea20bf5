/*
 * Mutable holder for one document record: every field is a String that starts as null and is read
 * and written only through its paired getter and setter, which store and return the value as given
 * without trimming, parsing or checks. Because it implements Serializable and every field is a
 * String, a whole instance can go through Java serialization with nothing else needing to be
 * serializable. No field depends on another, so the setters can be called in any order, and any
 * reader must handle null for each field.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * 单据详情
 */
public class CaiGouOrder implements Serializable{
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and streams written before the change then
     * fail to deserialize with InvalidClassException.
     */
    private String urgency;
    private String deptid;
    private String paixu;
    private String entityname;
    private String remark;
    private String entityid;
    /**
     * The o-prefixed fields (oentityname, oentityid, oaddress, oentitycode, omanager, otel) form a
     * second set beside entityname, entityid, address, entitycode, manager and tel. Setting one
     * set never changes the other.
     */
    private String oentityname;
    private String oentityid;


    private String stepcode;
    /**
     * The count is held as text, so adding needs parsing first: joining "3" and "4" as strings
     * gives "34", not 7. Non-numeric input is stored as is and only fails when a caller parses it.
     */
    private String goodscount;
    private String tel;
    private String state;
    private String oaddress;
    /**
     * Timestamps are plain strings with no format enforced here. Any ordering or date arithmetic
     * depends on the format the caller wrote.
     */
    private String createtime;
    private String address;

    private String protypes;
    private String manager;
    /**
     * The amount is stored as text with no rounding or scale applied. "12.5" and "12.50" are kept
     * exactly as received and are not equal as strings.
     */
    private String totalMoney;
    private String createuser;
    private String deptname;
    private String entitycode;
    private String oentitycode;
    private String omanager;
    private String otel;
    /**
     * This class neither parses nor checks the content of this text.
     */
    private String detail;

    private String billNumber;
    private String updatetime;
    private String updateuser;


    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getPaixu() {
        return paixu;
    }

    public void setPaixu(String paixu) {
        this.paixu = paixu;
    }

    public String getEntityname() {
        return entityname;
    }

    public void setEntityname(String entityname) {
        this.entityname = entityname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getOentityname() {
        return oentityname;
    }

    public void setOentityname(String oentityname) {
        this.oentityname = oentityname;
    }

    public String getOentityid() {
        return oentityid;
    }

    public void setOentityid(String oentityid) {
        this.oentityid = oentityid;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOaddress() {
        return oaddress;
    }

    public void setOaddress(String oaddress) {
        this.oaddress = oaddress;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProtypes() {
        return protypes;
    }

    public void setProtypes(String protypes) {
        this.protypes = protypes;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getOentitycode() {
        return oentitycode;
    }

    public void setOentitycode(String oentitycode) {
        this.oentitycode = oentitycode;
    }

    public String getOmanager() {
        return omanager;
    }

    public void setOmanager(String omanager) {
        this.omanager = omanager;
    }

    public String getOtel() {
        return otel;
    }

    public void setOtel(String otel) {
        this.otel = otel;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdateuser() {
        return updateuser;
    }

    public void setUpdateuser(String updateuser) {
        this.updateuser = updateuser;
    }
}
