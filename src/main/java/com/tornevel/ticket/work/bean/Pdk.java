/*
 * Holds one ledger line as plain data: the product's code, name, type and spec, the batch with its
 * count and expiry, and party codes and names. Every field is a String that starts null, and the
 * setters accept any value, so counts and times stay unparsed text whose meaning is fixed by
 * whoever fills them.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A ledger record (台账) of a product going in or out: one batch (proipc) of a product between
 * two companies.
 */
public class Pdk implements Serializable {
    private String id;
    private String hashcode;
    private String procode;
    private String proname;
    private String protype;
    private String proipc;    // 批次
    /**
     * procount is text, not a number, so summing counts needs parsing, and Integer.parseInt throws
     * NumberFormatException on a null or non-numeric value.
     */
    private String procount;
    private String spec;
    private String outdate;
    private String src;
    /**
     * entitycode with entityname and sentitycode with sentityname form two code-and-name pairs;
     * pentityname stands alone, with no code field of its own in this class.
     */
    private String entitycode;
    private String entityname;
    private String pentityname;
    private String sentitycode;
    private String sentityname;
    /**
     * Kept as received text, so ordering by it as a string gives chronological order only if every
     * value shares one fixed-width format.
     */
    private String createtime;
    /**
     * paixu is a String, so sorting on it is lexical: "10" sorts before "9" unless callers parse
     * it first.
     */
    private String paixu;    // 排序
    private String ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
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

    public String getProtype() {
        return protype;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public String getProipc() {
        return proipc;
    }

    public void setProipc(String proipc) {
        this.proipc = proipc;
    }

    public String getProcount() {
        return procount;
    }

    public void setProcount(String procount) {
        this.procount = procount;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getOutdate() {
        return outdate;
    }

    public void setOutdate(String outdate) {
        this.outdate = outdate;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getEntityname() {
        return entityname;
    }

    public void setEntityname(String entityname) {
        this.entityname = entityname;
    }

    public String getPentityname() {
        return pentityname;
    }

    public void setPentityname(String pentityname) {
        this.pentityname = pentityname;
    }

    public String getSentitycode() {
        return sentitycode;
    }

    public void setSentitycode(String sentitycode) {
        this.sentitycode = sentitycode;
    }

    public String getSentityname() {
        return sentityname;
    }

    public void setSentityname(String sentityname) {
        this.sentityname = sentityname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPaixu() {
        return paixu;
    }

    public void setPaixu(String paixu) {
        this.paixu = paixu;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
