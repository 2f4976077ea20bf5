package com.tornevel.ticket.index.bean;

import java.io.Serializable;

/**
 * One product of the market stall's top-8 chart (getTop8product): product name and quantity.
 */
public class JingYingTop8 implements Serializable {

    private String proname;
    private String num;

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
