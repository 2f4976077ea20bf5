package com.tornevel.ticket.busy.model;

/**
 * 合作类型: 1=寻客户, 2=寻供应商 (the htype of a cooperation post). A new one is type 1, the option
 * CooperationTypePopupWindow shows selected first.
 */
public class CooperationType {

    private int type = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return type == 1 ? "寻客户" : "寻供应商";
    }
}
