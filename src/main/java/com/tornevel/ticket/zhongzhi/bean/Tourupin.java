/*
 * Holds one record as thirteen String fields behind plain getters and setters, with no logic of
 * its own. Gson fills it by field name, and Java serialization writes it whole; since no
 * serialVersionUID is declared, the JVM derives one from the fields, so adding, removing or
 * retyping a field makes earlier serialized copies unreadable.
 */
package com.tornevel.ticket.zhongzhi.bean;

import java.io.Serializable;

/**
 * Gson fills this from the "data" array of the list reply and from the detail reply by matching
 * JSON keys to field names.
 */
public class Tourupin implements Serializable {
    private String name;
    /**
     * oid and id are separate values kept side by side; neither is derived from the other.
     */
    private String oid;
    private String unit;
    private String code;
    private String leibie;
    private String spec;
    private String outday;
    /**
     * price is text, so totals or comparisons need parsing, preferably with BigDecimal to avoid
     * rounding decimal amounts; a null or non-numeric value must be handled by the caller.
     */
    private String price;
    private String shangbiao;
    private String pentityname;
    private String pentityaddress;
    /**
     * imgs is a single String rather than a list.
     */
    private String imgs;
    private String id;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getOutday() {
        return outday;
    }

    public void setOutday(String outday) {
        this.outday = outday;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
