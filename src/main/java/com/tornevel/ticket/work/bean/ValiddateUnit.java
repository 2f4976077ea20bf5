package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A unit of a product's validity (保质期单位): key is the text shown, value the code.
 */
public class ValiddateUnit implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
