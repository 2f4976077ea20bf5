/*
 * Serializable record of one material line. NormalYongLiaoProdoctView.getYongLiaoProductDetail
 * fills procode, proname, pici, gysname, number and unit from its fields, and protype only when a
 * ledger entry was chosen.
 */
package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;

/**
 * Plain holder filled by Gson from the list and detail replies, so each field name matches its
 * JSON key.
 */
public class YongLiaoProduct implements Serializable {
    private String procode;
    private String proname;
    private String pici;
    private String gysname;
    private String unit;
    /**
     * Text as typed or as sent, never checked to be numeric here.
     */
    private String number;
    /**
     * Not written by NormalYongLiaoProdoctView, so it keeps whatever value the reply gave.
     */
    private String img;
    /**
     * Copied from the chosen Pdk; an edited row with no new choice keeps its earlier value.
     */
    private String protype;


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

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getGysname() {
        return gysname;
    }

    public void setGysname(String gysname) {
        this.gysname = gysname;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }
}
