/*
 * Holds one record as seven String fields behind plain getters and setters, a data holder with no
 * logic of its own.
 */
package com.tornevel.ticket.yangzhi.bean;

import java.io.Serializable;

/**
 * Gson fills this from the "data" array of the list reply and from the detail reply by matching
 * JSON keys to field names.
 */
public class RuLan implements Serializable {
    private String id;
    private String dkname;
    private String rlTime;
    private String name;
    /**
     * number is kept as text, so callers parse it before any arithmetic.
     */
    private String number;
    private String worker;
    private String unit;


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

    public String getRlTime() {
        return rlTime;
    }

    public void setRlTime(String rlTime) {
        this.rlTime = rlTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
