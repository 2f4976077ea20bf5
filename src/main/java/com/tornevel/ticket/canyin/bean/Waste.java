/*
 * Serializable record of fifteen string fields, each with one getter and one setter and no logic
 * between them. Whatever string a setter receives, null included, is exactly what the matching
 * getter returns.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; any change to the
 * field list makes previously serialized instances unreadable.
 */
public class Waste implements Serializable {
    private String hetong;
    private String  zizhi;
    private String   compname;
    private String   hashcode;
   private String    hsCompid;
    private String   hsCompname;
    private String   hsDate;
    private String   id;
    private String   imgfiles;
    /**
     * isHetong and isZizhi are strings rather than booleans, so a flag value is kept exactly as
     * given and interpreting it is up to the caller. They are separate from the hetong and zizhi
     * fields, and nothing here keeps the two pairs consistent.
     */
    private String   isHetong;
    private String   isZizhi;
    /**
     * number and unit are both plain strings; nothing here parses number or ties it to unit.
     */
    private String   number;
    private String   status;
    private String   unit;
    private String   yongtu;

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

    /**
     * hsDate is kept as text with no format check, so ordering by date requires the reader to
     * parse it.
     */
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
