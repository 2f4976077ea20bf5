/*
 * One selectable store row. It carries the store's id and name, its company and both the id and
 * name of its area, so a row can be shown and filtered by area without a further lookup. All
 * fields are text and stay null when absent. It is Serializable for passing between screens.
 */
package com.tornevel.ticket.nongmao.bean;

import java.io.Serializable;

/**
 * 可选择的门店（门店列表的一行）
 */
public class StoreDetail implements Serializable {
    private String id; //门店id
    private String storeName; //门店名称
    private String compName; //所属企业
    /**
     * Keep this id and areaName together: filtering uses the id, while display uses the name.
     */
    private String areaId; //所在片区id
    private String areaName; //所在片区名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
