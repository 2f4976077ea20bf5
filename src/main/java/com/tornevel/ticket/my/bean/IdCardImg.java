/*
 * Holds three recognised ID card fields as strings with plain accessors and no validation.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * ID card fields read from an uploaded picture (getIdCardInfo).
 */
public class IdCardImg implements Serializable {

    private String name;
    /**
     * Kept as text, so no characters are lost to a numeric conversion.
     */
    private String num;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
