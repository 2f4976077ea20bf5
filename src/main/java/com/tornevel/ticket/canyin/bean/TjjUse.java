/*
 * Records one additive use for a dish as a serializable bean: a header of String fields plus a
 * list of TjjUse2 lines. The accessors only store and return values, with no checks.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 添加剂使用记录：菜品、使用日期、使用人、图片（逗号分隔）与所用添加剂明细，state "0" 未确认。
 */
public class TjjUse implements Serializable {
    private String id;
    private String procode;
    private String proname;
    /**
     * A single additive name at record level, separate from the per-line tjjname in detailList;
     * nothing here keeps the two in agreement.
     */
    private String tjjname;
    /**
     * useDate and createtime are two separate String times, and no format is enforced on either.
     */
    private String useDate;
    private String personname;
    /**
     * Comma-separated in one String, as in the other beans, and not split here.
     */
    private String imgs;
    /**
     * Free text; the bean never changes it on its own.
     */
    private String state;
    private String createtime;
    /**
     * Kept by reference and null until set.
     */
    private List<TjjUse2> detailList;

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

    public String getTjjname() {
        return tjjname;
    }

    public void setTjjname(String tjjname) {
        this.tjjname = tjjname;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public List<TjjUse2> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<TjjUse2> detailList) {
        this.detailList = detailList;
    }
}
