/*
 * Holds one CangKu record as thirteen plain String properties whose getters and setters only read
 * or assign the field; CangKuManagerDataSource builds lists of it by Gson parsing of each page's
 * data array.
 */
package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field changes the serialized form that older copies expect.
 */
public class CangKu implements Serializable {
    /**
     * Gson matches JSON keys to these field names by default, so renaming a field stops its value
     * from being filled, and a key absent from the response leaves the field null.
     */
    private String id;
    private String ckno;
    private String cktype;
    private String yongtu;
    private String name;
    private String ckaddress;
    private String area;
    private String createtime;
    private String status;
    private String type;
    /**
     * imgs and every other field are stored exactly as given, with no trimming, splitting or
     * validation.
     */
    private String imgs;
    private String hashcode;
    private String tiaojian;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCkaddress() {
        return ckaddress;
    }

    public void setCkaddress(String ckaddress) {
        this.ckaddress = ckaddress;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTiaojian() {
        return tiaojian;
    }

    public void setTiaojian(String tiaojian) {
        this.tiaojian = tiaojian;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getCkno() {
        return ckno;
    }

    public void setCkno(String ckno) {
        this.ckno = ckno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCktype() {
        return cktype;
    }

    public void setCktype(String cktype) {
        this.cktype = cktype;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
