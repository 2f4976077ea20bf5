package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A kind of entry certificate (准入证书) a product certificate may be.
 */
public class ZhunRuCert implements Serializable {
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
