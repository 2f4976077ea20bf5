/*
 * Holds one additive line of a TjjUse record as five String fields with plain accessors.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

/**
 * 添加剂使用的一种添加剂：条码、名称、规定用量、实际用量、用途。
 */
public class TjjUse2 implements Serializable {
    private String tjjcode;
    private String tjjname;
    /**
     * The set and actual amounts are both text, so comparing them means the caller must parse
     * both; the bean parses neither.
     */
    private String gdShuliang;
    private String sjShuliang;
    /**
     * The purpose is free text, with no fixed set of values here.
     */
    private String yongtu;

    public String getTjjcode() {
        return tjjcode;
    }

    public void setTjjcode(String tjjcode) {
        this.tjjcode = tjjcode;
    }

    public String getTjjname() {
        return tjjname;
    }

    public void setTjjname(String tjjname) {
        this.tjjname = tjjname;
    }

    public String getGdShuliang() {
        return gdShuliang;
    }

    public void setGdShuliang(String gdShuliang) {
        this.gdShuliang = gdShuliang;
    }

    public String getSjShuliang() {
        return sjShuliang;
    }

    public void setSjShuliang(String sjShuliang) {
        this.sjShuliang = sjShuliang;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }
}
