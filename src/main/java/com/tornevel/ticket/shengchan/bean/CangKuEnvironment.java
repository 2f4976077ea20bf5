/*
 * Serializable record of one entry from the list and detail replies: seven string values and one
 * nested CangKu object, each read and written through a plain getter and setter that does no
 * checking or conversion.
 */
package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;

/**
 * Plain holder filled by Gson from the list and detail replies, so each field name matches its
 * JSON key.
 */
public class CangKuEnvironment implements Serializable {
    /**
     * Kept as text and never parsed here; Gson leaves it null when the reply omits the key.
     */
    private String id;
    private String ckName;
    /**
     * Raw text in whatever format the server sends, with no date parsing.
     */
    private String cjTime;
    /**
     * A string, so any number in the reply stays text and callers parse it themselves.
     */
    private String wendu;
    private String shidu;
    private String tongfeng;
    /**
     * Built by Gson from a nested JSON object, separately from ckId; nothing here keeps the two
     * consistent.
     */
    private CangKu pztCangku;
    private String ckId;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCkName() {
        return ckName;
    }

    public void setCkName(String ckName) {
        this.ckName = ckName;
    }

    public String getCjTime() {
        return cjTime;
    }

    public void setCjTime(String cjTime) {
        this.cjTime = cjTime;
    }

    public String getWendu() {
        return wendu;
    }

    public void setWendu(String wendu) {
        this.wendu = wendu;
    }

    public String getShidu() {
        return shidu;
    }

    public void setShidu(String shidu) {
        this.shidu = shidu;
    }

    public String getTongfeng() {
        return tongfeng;
    }

    public void setTongfeng(String tongfeng) {
        this.tongfeng = tongfeng;
    }

    public CangKu getPztCangku() {
        return pztCangku;
    }

    public void setPztCangku(CangKu pztCangku) {
        this.pztCangku = pztCangku;
    }

    public String getCkId() {
        return ckId;
    }

    public void setCkId(String ckId) {
        this.ckId = ckId;
    }
}
