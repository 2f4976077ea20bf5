/*
 * Mutable holder for eleven text fields with matching getters and setters that store values
 * unchanged; no field is derived from another, nothing is validated, and each field is null until
 * its setter runs. It does not implement Serializable and has no toString.
 */
package com.tornevel.ticket.work.canyin.model;

public class XiXiao {
    private String checker;

    private String hashcode;

    private String id;

    /**
     * One string for the image files, stored as given without splitting or checking.
     */
    private String imgfiles;

    private String items;

    /**
     * The count is text as well; values such as 0, -1 or an empty string are all accepted.
     */
    private String number;

    private String stepcode;

    private String way;

    private String worker;

    /**
     * The time is held as raw text, so its format is whatever the caller supplies and is not
     * checked here.
     */
    private String xdTime;

    private String xddanwei;



    public String getImgfiles() {
        return imgfiles;
    }

    public void setImgfiles(String imgfiles) {
        this.imgfiles = imgfiles;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getXddanwei() {
        return xddanwei;
    }

    public void setXddanwei(String xddanwei) {
        this.xddanwei = xddanwei;
    }

    public String getXdTime() {
        return xdTime;
    }

    public void setXdTime(String xdTime) {
        this.xdTime = xdTime;
    }
}
