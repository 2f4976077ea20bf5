/*
 * Mutable Serializable order record of String fields plus two ArrayList<CustomerCert> lists and a
 * HashMap<String,String>, each with a plain getter and setter. Setters store the given reference
 * and getters return it, so the lists and map are shared with the caller: a change made through a
 * returned collection shows up in this object, and the reverse is also true. All fields start
 * null, including the collections, so callers must create a list or map before they can add to it
 * through a getter.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing the
 * fields changes that value, and previously serialized orders then fail to deserialize with
 * InvalidClassException.
 */
public class TicketOrder implements Serializable{
    private String deptid;
    private String createuser;
    private String entityname;
    private String createtime;
    private String oaddress;
    private String psDate;
    private String address;
    private String manager;
    /**
     * The amount is kept as text with no scale, so summing orders needs parsing. For example, new
     * BigDecimal("12.50").add(new BigDecimal("3")) gives 15.50.
     */
    private String totalMoney;
    private String state;
    private String readstate;
    /**
     * id is independent of billNumber, and neither is generated here. Both stay null until a
     * caller sets them.
     */
    private String id;
    /**
     * The count is kept as text, so joining "2" and "3" as strings yields "23". Parse with
     * Integer.parseInt before doing arithmetic; it throws NumberFormatException on null or
     * non-numeric input.
     */
    private String personCount;
    private String remark;


    private String entitycode;
    private String fenqu;
    private String entityid;

    private String ordertype;
    private String goodscount;
    /**
     * Java serialization also writes the list contents, so each CustomerCert element must itself
     * be serializable for writeObject to succeed. A null list is simply written as null.
     */
    private ArrayList<CustomerCert> cerList;
    /**
     * The accessors are named getoCerList and setoCerList, so java.beans introspection reports the
     * property as oCerList. Name-based mappers must use that exact spelling.
     */
    private ArrayList<CustomerCert> oCerList;
    /**
     * The field is typed as HashMap rather than Map, so the setter only accepts a HashMap. HashMap
     * allows a null key and null values, and its iteration order is unspecified.
     */
    private HashMap<String,String> jyMap;
    private String detail;

    private String checkstate;
    /**
     * billNumber, inBillNumber and outBillNumber are three separate fields. Setting one never
     * fills the others, so each must be set on its own.
     */
    private String billNumber;
    private String inBillNumber;
    private String outBillNumber;
    private String tel;
    private String stepcode;

    private String oentitycode;
    private String oentityid;
    private String oentityname;
    private String omanager;
    private String otel;
    private String ext;
    /**
     * This flag is held as a String rather than a boolean, so it can be null and callers check it
     * by comparing text.
     */
    private String isHjf;

    public String getIsHjf() {
        return isHjf;
    }

    public void setIsHjf(String isHjf) {
        this.isHjf = isHjf;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInBillNumber() {
        return inBillNumber;
    }

    public void setInBillNumber(String inBillNumber) {
        this.inBillNumber = inBillNumber;
    }

    public String getOutBillNumber() {
        return outBillNumber;
    }

    public void setOutBillNumber(String outBillNumber) {
        this.outBillNumber = outBillNumber;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getPsDate() {
        return psDate;
    }

    public void setPsDate(String psDate) {
        this.psDate = psDate;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public HashMap<String, String> getJyMap() {
        return jyMap;
    }

    public void setJyMap(HashMap<String, String> jyMap) {
        this.jyMap = jyMap;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public ArrayList<CustomerCert> getCerList() {
        return cerList;
    }

    public void setCerList(ArrayList<CustomerCert> cerList) {
        this.cerList = cerList;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getEntityid() {
        return entityid;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public String getEntityname() {
        return entityname;
    }

    public void setEntityname(String entityname) {
        this.entityname = entityname;
    }

    public String getFenqu() {
        return fenqu;
    }

    public void setFenqu(String fenqu) {
        this.fenqu = fenqu;
    }

    public String getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(String goodscount) {
        this.goodscount = goodscount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getOaddress() {
        return oaddress;
    }

    public void setOaddress(String oaddress) {
        this.oaddress = oaddress;
    }

    public ArrayList<CustomerCert> getoCerList() {
        return oCerList;
    }

    public void setoCerList(ArrayList<CustomerCert> oCerList) {
        this.oCerList = oCerList;
    }

    public String getOentitycode() {
        return oentitycode;
    }

    public void setOentitycode(String oentitycode) {
        this.oentitycode = oentitycode;
    }

    public String getOentityid() {
        return oentityid;
    }

    public void setOentityid(String oentityid) {
        this.oentityid = oentityid;
    }

    public String getOentityname() {
        return oentityname;
    }

    public void setOentityname(String oentityname) {
        this.oentityname = oentityname;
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

    public String getReadstate() {
        return readstate;
    }

    public void setReadstate(String readstate) {
        this.readstate = readstate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
