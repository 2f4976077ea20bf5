/*
 * A store's id and name as listed under a stall's storeList. It is Serializable so the list can go
 * into an Intent with the stall.
 */
package com.tornevel.ticket.nongmao.bean;

import java.io.Serializable;

/**
 * 档口所属的门店
 */
public class Store implements Serializable {
    private String pid; //门店id
    private String name; //门店名称

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
