package com.tornevel.ticket.common.bean;

import com.tornevel.ticket.busy.bean.BusyType;

import java.io.Serializable;

/**
 * A dictionary entry of the back end: key is the text shown, value the code stored.
 */
public class Dictionary implements Serializable, BusyType {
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
