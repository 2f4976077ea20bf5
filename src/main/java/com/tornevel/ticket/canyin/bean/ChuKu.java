/*
 * Carries one outbound stock line as a serializable bean of ten String fields. Each field is read
 * and written by a getter and setter that do no checking or conversion, so values pass through
 * exactly as set.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

/**
 * 出库记录：一种商品的领用（商品条码、名称、数量、单位），领用人、领用时间，state "0" 未确认。
 */
public class ChuKu implements Serializable {
    private String id;
    private String procode;
    private String proname;
    /**
     * The quantity is text, not a number, and nothing here parses it, so "2" and "2.5" are both
     * kept exactly as given.
     */
    private String number;
    private String unit;
    private String lingyongren;
    /**
     * The recipient id is stored beside the recipient name, and the two setters are independent,
     * so nothing keeps them matching.
     */
    private String lingyongrenid;
    private String lyTime;
    private String compName;
    /**
     * The state is free text; the bean never changes it by itself, so a record stays at whatever
     * value was last set.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLingyongren() {
        return lingyongren;
    }

    public void setLingyongren(String lingyongren) {
        this.lingyongren = lingyongren;
    }

    public String getLingyongrenid() {
        return lingyongrenid;
    }

    public void setLingyongrenid(String lingyongrenid) {
        this.lingyongrenid = lingyongrenid;
    }

    public String getLyTime() {
        return lyTime;
    }

    public void setLyTime(String lyTime) {
        this.lyTime = lyTime;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
