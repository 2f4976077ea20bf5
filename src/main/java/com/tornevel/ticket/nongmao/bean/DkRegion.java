/*
 * Id and name of one area. It is Serializable, so it can travel in an Intent or Bundle extra.
 */
package com.tornevel.ticket.nongmao.bean;

import java.io.Serializable;

/**
 * 片区（档口、门店所在区域）
 */
public class DkRegion implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
