/*
 * Mutable holder for fifteen text fields, all exposed through getter and setter pairs that store
 * and return values unchanged. There is only the default constructor, so each field is null until
 * set, and no field is derived from another.
 */
package com.tornevel.ticket.work.canyin.model;

public class Waste {
    /**
     * hetong and zizhi sit beside the isHetong and isZizhi flags, but nothing here keeps them in
     * step; setting a flag neither clears nor requires the matching value.
     */
    private String hetong;
    private String zizhi;

    private String compname;

    private String hashcode;

    private String hsCompid;

    private String hsCompname;

    /**
     * The date stays unparsed text, so sorting or comparing it depends on whatever format the
     * caller stores.
     */
    private String hsDate;

    private String id;

    private String imgfiles;

    /**
     * The flags are strings rather than booleans, so their stored form is whatever the caller
     * sets, and every reader must agree on it.
     */
    private String isHetong;

    private String isZizhi;

    /**
     * number and unit are separate text fields; a quantity of 12 in kg is stored as 12 and kg, and
     * neither is parsed or checked.
     */
    private String number;

    private String status;

    private String unit;

    private String yongtu;

    public String getHetong() {
        return hetong;
    }

    public void setHetong(String hetong) {
        this.hetong = hetong;
    }

    public String getZizhi() {
        return zizhi;
    }

    public void setZizhi(String zizhi) {
        this.zizhi = zizhi;
    }

    public String getCompname() {
        return compname;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getHsCompid() {
        return hsCompid;
    }

    public void setHsCompid(String hsCompid) {
        this.hsCompid = hsCompid;
    }

    public String getHsCompname() {
        return hsCompname;
    }

    public void setHsCompname(String hsCompname) {
        this.hsCompname = hsCompname;
    }

    public String getHsDate() {
        return hsDate;
    }

    public void setHsDate(String hsDate) {
        this.hsDate = hsDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgfiles() {
        return imgfiles;
    }

    public void setImgfiles(String imgfiles) {
        this.imgfiles = imgfiles;
    }

    public String getIsHetong() {
        return isHetong;
    }

    public void setIsHetong(String isHetong) {
        this.isHetong = isHetong;
    }

    public String getIsZizhi() {
        return isZizhi;
    }

    public void setIsZizhi(String isZizhi) {
        this.isZizhi = isZizhi;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }
}
