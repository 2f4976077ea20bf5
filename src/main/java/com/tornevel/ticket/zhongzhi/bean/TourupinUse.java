/*
 * Holds one TourupinUse record as plain getters and setters with no logic. The Tourupin and the
 * Dikuai appear twice: as id and name strings, and as nested Tourupin and Dikuai objects. Nothing
 * here keeps the two forms in step, so either may be null while the other is set. Quantities and
 * times, such as number, useTime and createtime, are kept as the strings given, with no parsing or
 * validation.
 */
package com.tornevel.ticket.zhongzhi.bean;

public class TourupinUse {
    private String id;
    /**
     * Stored apart from the tourupin object below; setting one does not update the other or
     * trpName.
     */
    private String trpId;
    private String trpName;
    private Tourupin tourupin;
    private String dkId;
    /**
     * Same pairing as tourupin: dkId and dkName are separate fields and are not derived from this
     * object or written into it.
     */
    private Dikuai dikuai;
    private String type;
    private String useTime;
    private String yongtu;
    private String pici;
    private String xiuyaoqi;
    private String createtime;
    private String changjia;
    /**
     * Amount kept as text, so any arithmetic needs parsing by the caller; its unit lives in the
     * separate unit field.
     */
    private String number;
    private String unit;
    private String dkName;
    private String worker;
    /**
     * Stored as given; nothing in this class computes or checks it against the other fields.
     */
    private String hashcode;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getXiuyaoqi() {
        return xiuyaoqi;
    }

    public void setXiuyaoqi(String xiuyaoqi) {
        this.xiuyaoqi = xiuyaoqi;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public Dikuai getDikuai() {
        return dikuai;
    }

    public void setDikuai(Dikuai dikuai) {
        this.dikuai = dikuai;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getChangjia() {
        return changjia;
    }

    public void setChangjia(String changjia) {
        this.changjia = changjia;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDkId() {
        return dkId;
    }

    public void setDkId(String dkId) {
        this.dkId = dkId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTrpId() {
        return trpId;
    }

    public void setTrpId(String trpId) {
        this.trpId = trpId;
    }

    public String getTrpName() {
        return trpName;
    }

    public void setTrpName(String trpName) {
        this.trpName = trpName;
    }

    public Tourupin getTourupin() {
        return tourupin;
    }

    public void setTourupin(Tourupin tourupin) {
        this.tourupin = tourupin;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getYongtu() {
        return yongtu;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getDkName() {
        return dkName;
    }

    public void setDkName(String dkName) {
        this.dkName = dkName;
    }
}
