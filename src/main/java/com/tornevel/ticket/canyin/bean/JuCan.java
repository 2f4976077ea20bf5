/*
 * Holds one group-meal entry and its JuCanDetail lines as a serializable bean. Every field except
 * the list is a String, and the accessors only store and return values.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 聚餐登记：负责人、人数、时间、类型（目的）、图片（逗号分隔）与菜品明细。
 */
public class JuCan implements Serializable {
    private String id;
    private String jcFuzeren;
    private String jcFuzerenTel;
    /**
     * The head count is text, so it is neither parsed nor range-checked here.
     */
    private String jcRenshu;
    private String jcTime;
    private String jcMudi;
    private String remark;
    /**
     * All images share one String; splitting it on commas is left to the code that reads it.
     */
    private String imgs;
    /**
     * Null until setDetailList is called; the list is kept by reference, so later changes the
     * caller makes to it show through getDetailList.
     */
    private List<JuCanDetail> detailList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJcFuzeren() {
        return jcFuzeren;
    }

    public void setJcFuzeren(String jcFuzeren) {
        this.jcFuzeren = jcFuzeren;
    }

    public String getJcFuzerenTel() {
        return jcFuzerenTel;
    }

    public void setJcFuzerenTel(String jcFuzerenTel) {
        this.jcFuzerenTel = jcFuzerenTel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJcRenshu() {
        return jcRenshu;
    }

    public void setJcRenshu(String jcRenshu) {
        this.jcRenshu = jcRenshu;
    }

    public String getJcTime() {
        return jcTime;
    }

    public void setJcTime(String jcTime) {
        this.jcTime = jcTime;
    }

    public String getJcMudi() {
        return jcMudi;
    }

    public void setJcMudi(String jcMudi) {
        this.jcMudi = jcMudi;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public List<JuCanDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<JuCanDetail> detailList) {
        this.detailList = detailList;
    }
}
