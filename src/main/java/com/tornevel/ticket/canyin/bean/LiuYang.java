/*
 * Serializable holder of eleven string fields that callers fill and read through getter and setter
 * pairs. No method checks, converts or combines the values, so each field stays null until its
 * setter is called.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding,
 * removing or retyping a field makes instances serialized earlier fail to deserialize.
 */
public class LiuYang implements Serializable {
    private String chucun;
    private String weight;
    private String compname;
    private String hashcode;
    private String id;
    private String imgfiles;
    private String lyTime;
    private String procode;
    private String proname;
    private String status;
    private String stepcode;

    public String getChucun() {
        return chucun;
    }

    /**
     * weight is stored as a String like every other field, so any parsing of its value is left to
     * the code that reads it.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setChucun(String chucun) {
        this.chucun = chucun;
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

    /**
     * lyTime is likewise a plain String; no format is enforced, so comparing or sorting by it
     * needs parsing first.
     */
    public String getLyTime() {
        return lyTime;
    }

    public void setLyTime(String lyTime) {
        this.lyTime = lyTime;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }
}
