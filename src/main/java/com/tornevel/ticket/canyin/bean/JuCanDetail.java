/*
 * Holds one dish line of a group meal as four String fields with plain getters and setters, so the
 * quantity in number stays text and is never parsed here.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

/**
 * 聚餐的一道菜品：条码、名称、数量、单位。
 */
public class JuCanDetail implements Serializable {
    private String procode;
    private String proname;
    /**
     * Stored apart from unit, so the two only make sense when read together.
     */
    private String number;
    private String unit;

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
