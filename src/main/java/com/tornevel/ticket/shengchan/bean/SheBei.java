/*
 * Serializable record of one SheBei entry: twelve string fields with plain getters and setters. No
 * field is validated, converted or defaulted, so every value is exactly what the reply held and is
 * null when its key is absent. Because nothing is parsed, callers that need numbers, dates or
 * lists must convert the text themselves.
 */
package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;

/**
 * Plain holder filled by Gson from the list and detail replies, so each field name matches its
 * JSON key.
 */
public class SheBei implements Serializable {
    private String name;
    /**
     * Kept as text, so a value such as "007" keeps its leading zeros.
     */
    private String code;
    private String leibie;
    private String shangbiao;
    private String pentityname;
    private String pentityaddress;
    private String shebeiType;
    private String userBumen;
    private String yongtu;
    private String remark;
    /**
     * One string despite the plural name; any splitting into separate entries is left to the code
     * that reads it.
     */
    private String imgs;
    /**
     * Serialized along with the rest, so an instance passed between screens keeps the id needed
     * for later detail calls.
     */
    private String id;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

    public String getShangbiao() {
        return shangbiao;
    }

    public void setShangbiao(String shangbiao) {
        this.shangbiao = shangbiao;
    }

    public String getPentityname() {
        return pentityname;
    }

    public void setPentityname(String pentityname) {
        this.pentityname = pentityname;
    }

    public String getPentityaddress() {
        return pentityaddress;
    }

    public void setPentityaddress(String pentityaddress) {
        this.pentityaddress = pentityaddress;
    }

    public String getShebeiType() {
        return shebeiType;
    }

    public void setShebeiType(String shebeiType) {
        this.shebeiType = shebeiType;
    }

    public String getUserBumen() {
        return userBumen;
    }

    public void setUserBumen(String userBumen) {
        this.userBumen = userBumen;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
