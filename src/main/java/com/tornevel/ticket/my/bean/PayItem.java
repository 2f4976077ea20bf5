package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * One choice of a version's period (jfJson) or user count (userJson): val is the label, cnt the number sent to the server.
 */
public class PayItem implements Serializable {

    private String val;
    private String cnt;

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }
}
