/*
 * Mutable Serializable product record made of String fields read and written through getters and
 * setters that store values unchanged, plus one boolean checked flag that starts false. Several
 * fields (gysName, gysHashcode, validdateUnit) are declared among the methods rather than at the
 * top; that placement does not affect their accessors. No field is derived from another, so the
 * setters may be called in any order.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

public class ProductList implements Serializable {
    private String brand;
    private String img;
    private String munit;
    private String pentitycode;
    private String pentityname;
    private String procode;
    private String productId;
    private String proname;
    private String proSpec;                       // 规格
    private String proUnit;//产品最小单位
    private String inspCert;                                 //检验证书
    private String prono;
    private String protype;
    private String ptypeName;
    private String state;
    /**
     * Quantities such as stock, ucount, proCount and liuyangCount are strings, so arithmetic needs
     * parsing. For example, "5" joined with "2" as strings gives "52", not 7.
     */
    private String stock;
    private String ucount;
    private String unit;
    /**
     * This flag starts false for every new instance. As a non-transient field it is written and
     * restored with the object, so a deserialized copy keeps the checked state it had.
     */
    private boolean isChecked = false;
    private String proCount;
    private String liuyangCount;
    /**
     * The accessors here are spelled getCreateTime and setCreateTime, while CaiGouOrder uses
     * getCreatetime. Name-based mapping code must match each spelling exactly.
     */
    private String createTime;
    private String validdate;

    /**
     * Because the pair is named isChecked and setChecked, JavaBeans introspection exposes the
     * boolean as property "checked", not "isChecked".
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGysName() {
        return gysName;
    }

    public void setGysName(String gysName) {
        this.gysName = gysName;
    }

    public String getGysHashcode() {
        return gysHashcode;
    }

    public void setGysHashcode(String gysHashcode) {
        this.gysHashcode = gysHashcode;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves fields anywhere
     * in the class body, so the getters above compile and work.
     */
    private String gysName;
    private String gysHashcode;
    public String getProCount() {
        return proCount;
    }

    public void setProCount(String proCount) {
        this.proCount = proCount;
    }

    public String getLiuyangCount() {
        return liuyangCount;
    }

    public void setLiuyangCount(String liuyangCount) {
        this.liuyangCount = liuyangCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getInspCert() {
        return inspCert;
    }

    public void setInspCert(String inspCert) {
        this.inspCert = inspCert;
    }

    public String getProUnit() {
        return proUnit;
    }

    public void setProUnit(String proUnit) {
        this.proUnit = proUnit;
    }

    public String getValiddateUnit() {
        return validdateUnit;
    }

    public void setValiddateUnit(String validdateUnit) {
        this.validdateUnit = validdateUnit;
    }

    /**
     * validdate and validdateUnit are separate strings that nothing here combines. A caller
     * needing both must read each one.
     */
    private String validdateUnit;
    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }



    public String getProductId() {
        return productId;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMunit() {
        return munit;
    }

    public void setMunit(String munit) {
        this.munit = munit;
    }

    public String getPentitycode() {
        return pentitycode;
    }

    public void setPentitycode(String pentitycode) {
        this.pentitycode = pentitycode;
    }

    public String getPentityname() {
        return pentityname;
    }

    public void setPentityname(String pentityname) {
        this.pentityname = pentityname;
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

    public String getProno() {
        return prono;
    }

    public void setProno(String prono) {
        this.prono = prono;
    }

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public String getPtypeName() {
        return ptypeName;
    }

    public void setPtypeName(String ptypeName) {
        this.ptypeName = ptypeName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUcount() {
        return ucount;
    }

    public void setUcount(String ucount) {
        this.ucount = ucount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
