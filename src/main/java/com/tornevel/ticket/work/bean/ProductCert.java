/*
 * Records one certificate for a product batch: the product code and name, the batch and production
 * date, a path and a state, all held as Strings that start null.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A product certificate (产品证书) of one batch (pici) of a product.
 */
public class ProductCert implements Serializable {
    private String id;
    private String procode;
    private String proname;
    private String pici;    // 批次
    private String pd;    // 生产日期
    /**
     * The path is stored unchanged; nothing here checks that it points to an existing file.
     */
    private String path;
    /**
     * state is text, and no fixed set of values is enforced here, so callers compare it as a
     * String.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
