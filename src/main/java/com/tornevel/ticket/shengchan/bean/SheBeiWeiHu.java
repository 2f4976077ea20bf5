/*
 * Serializable record of one SheBeiWeiHu entry. It holds the nested SheBei object and the plain
 * shebeiId string side by side, plus six more string fields, all with plain getters and setters
 * and no checks.
 */
package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;

/**
 * Plain holder filled by Gson from the list and detail replies, so each field name matches its
 * JSON key.
 */
public class SheBeiWeiHu implements Serializable {
    /**
     * Filled only when the reply nests the object; it can be null while shebeiId is set, or the
     * reverse.
     */
    private SheBei shebei;
    private String shebeiId;
    /**
     * Raw text as sent, never parsed into a date here.
     */
    private String weihuTime;
    private String weihuType;
    private String weihuUser;
    private String remark;
    private String id;
    /**
     * Independent of shebei's own name; setting one does not change the other.
     */
    private String name;


    public SheBei getShebei() {
        return shebei;
    }

    public void setShebei(SheBei shebei) {
        this.shebei = shebei;
    }

    public String getShebeiId() {
        return shebeiId;
    }

    public void setShebeiId(String shebeiId) {
        this.shebeiId = shebeiId;
    }

    public String getWeihuTime() {
        return weihuTime;
    }

    public void setWeihuTime(String weihuTime) {
        this.weihuTime = weihuTime;
    }

    public String getWeihuType() {
        return weihuType;
    }

    public void setWeihuType(String weihuType) {
        this.weihuType = weihuType;
    }

    public String getWeihuUser() {
        return weihuUser;
    }

    public void setWeihuUser(String weihuUser) {
        this.weihuUser = weihuUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
