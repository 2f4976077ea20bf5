package com.tornevel.ticket.index.bean;

import java.io.Serializable;

/**
 * One area bar of the market operator's patrol chart (getPatrolTongji area_year/area_month): area name and count.
 */
public class KaiBanArea implements Serializable {

    private String name;
    private String cnt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnt() {
        return cnt;
    }

    public void setCnt(String cnt) {
        this.cnt = cnt;
    }
}
