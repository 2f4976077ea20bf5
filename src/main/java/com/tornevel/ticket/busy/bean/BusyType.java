package com.tornevel.ticket.busy.bean;

/**
 * 企业经营方式 (dictionary entry): key is the text shown, value the code stored.
 */
public class BusyType {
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
