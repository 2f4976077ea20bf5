/*
 * Holds one record as ten String fields and one nested Dikuai, all behind plain getters and
 * setters with no logic. Gson builds the nested Dikuai from the JSON object under the key dikuai;
 * a reply without that key leaves it null, so callers must check before reading through it.
 */
package com.tornevel.ticket.zhongzhi.bean;

import java.io.Serializable;

/**
 * Gson fills this from the "data" array of the list reply and from the detail reply by matching
 * JSON keys to field names.
 */
public class Caizai implements Serializable {
    private String id;
    private String dkname;
    private String czTime;
    private String proname;
    /**
     * number is text, so parse it, and handle null or non-numeric values, before any arithmetic.
     */
    private String number;
    private String unit;
    private String procode;
    /**
     * Nothing keeps dikuai in step with dkId and dkname: each is set on its own, so after parsing
     * they hold whatever the reply carried and may disagree or be missing independently.
     */
    private Dikuai dikuai;
    private String dkId;
    private String worker;
    private String remark;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDkname() {
        return dkname;
    }

    public void setDkname(String dkname) {
        this.dkname = dkname;
    }

    public String getCzTime() {
        return czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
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

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public Dikuai getDikuai() {
        return dikuai;
    }

    public void setDikuai(Dikuai dikuai) {
        this.dikuai = dikuai;
    }

    public String getDkId() {
        return dkId;
    }

    public void setDkId(String dkId) {
        this.dkId = dkId;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
