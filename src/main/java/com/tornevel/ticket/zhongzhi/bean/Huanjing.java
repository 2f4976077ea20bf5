/*
 * Holds one Huanjing record as ten String fields, each with a getter and setter and no logic.
 * HuanjingManagerDataSource builds instances with Gson from the server's result.data array, so
 * with no annotations here a value is filled only when its JSON key matches the field name. Every
 * value, including cjTime, wendu and shidu, stays as the text received, with no parsing, defaults
 * or checks, and fields the reply omits stay null.
 */
package com.tornevel.ticket.zhongzhi.bean;

public class Huanjing {
    private String id;
    private String dkname;
    private String cjTime;
    private String hashcode;
    private String turang;
    private String type;
    private String wendu;
    private String shidu;
    /**
     * Kept as one string as received; nothing in this class splits it into separate entries.
     */
    private String imgs;
    private String otherId;

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getShidu() {
        return shidu;
    }

    public void setShidu(String shidu) {
        this.shidu = shidu;
    }

    public String getTurang() {
        return turang;
    }

    public void setTurang(String turang) {
        this.turang = turang;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getCjTime() {
        return cjTime;
    }

    public void setCjTime(String cjTime) {
        this.cjTime = cjTime;
    }

    public String getDkname() {
        return dkname;
    }

    public void setDkname(String dkname) {
        this.dkname = dkname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWendu() {
        return wendu;
    }

    public void setWendu(String wendu) {
        this.wendu = wendu;
    }
}
