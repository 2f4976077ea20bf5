/*
 * Holds one stall as returned by the stall list and detail replies. It extends the work.model
 * DangKou type with the stall's string id, company name, the stores it belongs to, and three
 * agreement image fields. All fields stay null until set. The getters hand out the stored objects
 * themselves, so changing the returned store list changes this object.
 */
package com.tornevel.ticket.nongmao.bean;

import java.util.ArrayList;

/**
 * 档口（农贸市场）：work.model.DangKou 的字段，加上档口列表与详情返回的
 * idStr、所属企业、门店列表和三份协议图片（逗号分隔的路径）。
 */
public class DangKou extends com.tornevel.ticket.work.model.DangKou {
    private String idStr; //档口编号（字符串）
    private String compName; //所属企业名称
    /**
     * Elements are Store objects (pid, name). The list is null, not empty, until setStoreList is
     * called.
     */
    private ArrayList<Store> storeList; //所属门店
    private String zlaqxy; //质量安全协议
    private String scaqxy; //食品安全协议
    private String mqsbxy; //明码实价协议

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public ArrayList<Store> getStoreList() {
        return storeList;
    }

    public void setStoreList(ArrayList<Store> storeList) {
        this.storeList = storeList;
    }

    public String getZlaqxy() {
        return zlaqxy;
    }

    public void setZlaqxy(String zlaqxy) {
        this.zlaqxy = zlaqxy;
    }

    public String getScaqxy() {
        return scaqxy;
    }

    public void setScaqxy(String scaqxy) {
        this.scaqxy = scaqxy;
    }

    public String getMqsbxy() {
        return mqsbxy;
    }

    public void setMqsbxy(String mqsbxy) {
        this.mqsbxy = mqsbxy;
    }
}
