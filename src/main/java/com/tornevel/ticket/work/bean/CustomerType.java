/*
 * Pairs an id with the tag text for one customer tag; both fields start null, and the accessors
 * store and return values unchanged.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A customer tag (客户标签).
 */
public class CustomerType implements Serializable {
    private String id;
    private String tagName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
