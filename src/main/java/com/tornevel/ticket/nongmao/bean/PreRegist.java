/*
 * Holds one market-entry pre-registration: the bill number, the merchant's id, name and code,
 * contact details, review state and an item list. It is Serializable, and every field is text
 * except details.
 */
package com.tornevel.ticket.nongmao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 入场预登记单
 */
public class PreRegist implements Serializable {
    private String billNumber; //单号
    private String entityid; //商户hashcode
    private String entityname; //商户名称
    private String entitycode; //商户编号
    private String manager; //联系人
    private String tel; //联系电话
    private String address; //地址
    /**
     * Kept as text, so compare it as a string, not a number.
     */
    private String checkstate; //审核状态
    /**
     * Only the text "1" means a founder registration. Null or any other value means it is not one.
     */
    private String kbz; //是否开办者登记，1 是
    /**
     * Stored as raw JSON text. Reading inDate means parsing this string first, and it may be null.
     */
    private String ext; //扩展信息（JSON 文本，含 inDate）
    /**
     * The element type is not fixed, so readers must cast or convert each entry. Java
     * serialization of this object fails with NotSerializableException if any element is not
     * Serializable.
     */
    private ArrayList<Object> details; //商品明细

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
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

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }

    public String getKbz() {
        return kbz;
    }

    public void setKbz(String kbz) {
        this.kbz = kbz;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public ArrayList<Object> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<Object> details) {
        this.details = details;
    }
}
