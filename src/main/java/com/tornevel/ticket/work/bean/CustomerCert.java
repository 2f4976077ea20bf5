package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A certificate (证照) of a company: its kind (sname, scnname), number (code), expiry date
 * (outdate) and image (path, fileId), as the certificate lists of customers and orders read it.
 */
public class CustomerCert implements Serializable {
    private String id;
    private String fileId;
    private String code;    // 证照编号
    private String outdate;    // 有效期
    private String path;
    private String scnname;
    private String sname;    // 证照名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getScnname() {
        return scnname;
    }

    public void setScnname(String scnname) {
        this.scnname = scnname;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
