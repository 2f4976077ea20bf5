/*
 * Carries one YongLiao record: thirty-one String properties plus detailList, a list of
 * YongLiaoProduct entries, each exposed through a getter and setter that only read or assign the
 * field. No method here checks, converts or copies a value, so whatever a caller or deserializer
 * stores is returned unchanged.
 */
package com.tornevel.ticket.shengchan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes detailList together with the scalar fields, so serializing an instance
 * throws NotSerializableException unless every non-null element of that list is serializable; with
 * no serialVersionUID declared, changing the fields also changes the one Java derives.
 */
public class YongLiao implements Serializable {
    private String batchimg;
    /**
     * Every field except detailList is a String, including createtime, updatetime and validdate,
     * so ordering them or doing arithmetic on them needs parsing by the caller first, and any
     * parse failure happens there, not here.
     */
    private String createtime;
    private String deptid;
    private String deptname;
    /**
     * detailList stays null until setDetailList is called, so readers must handle both null and an
     * empty list.
     */
    private ArrayList<YongLiaoProduct> detailList;
    private String hashcode;
    private String id;
    /**
     * jcbg_path keeps its underscore in the field, getter and setter names, so any mapper that
     * binds by field or property name needs exactly that spelling.
     */
    private String jcbg_path;
    private String metageimg;
    private String number;
    private String operator;
    private String otherimg;
    private String pd;
    /**
     * pici and piciId are independent fields; setting one leaves the other untouched, so a caller
     * changing one must update the other itself if both are used.
     */
    private String pici;
    private String piciId;
    private String pickingimg;
    private String proSpec;
    private String procode;
    private String procompname;
    private String proname;
    private String remark;
    private String rukunum;
    private String semifinishimg;
    /**
     * state and stepcode take any text; no setter restricts them to a fixed set of values.
     */
    private String state;
    private String stepcode;
    private String unit;
    private String updatetime;
    /**
     * validdate and validdateUnit are likewise separate and unlinked; neither setter reads or
     * adjusts the other.
     */
    private String validdate;
    private String validdateUnit;
    private String warehouse;
    private String yongliao;
    private String zhonglei;

    public String getBatchimg() {
        return batchimg;
    }

    public void setBatchimg(String batchimg) {
        this.batchimg = batchimg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    /**
     * Returns the stored list object itself, not a copy, so adding or removing entries through the
     * result changes this bean's details.
     */
    public ArrayList<YongLiaoProduct> getDetailList() {
        return detailList;
    }

    /**
     * Stores the caller's list by reference; later changes the caller makes to that list show
     * through getDetailList, and passing null clears the details.
     */
    public void setDetailList(ArrayList<YongLiaoProduct> detailList) {
        this.detailList = detailList;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJcbg_path() {
        return jcbg_path;
    }

    public void setJcbg_path(String jcbg_path) {
        this.jcbg_path = jcbg_path;
    }

    public String getMetageimg() {
        return metageimg;
    }

    public void setMetageimg(String metageimg) {
        this.metageimg = metageimg;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOtherimg() {
        return otherimg;
    }

    public void setOtherimg(String otherimg) {
        this.otherimg = otherimg;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getPici() {
        return pici;
    }

    public void setPici(String pici) {
        this.pici = pici;
    }

    public String getPiciId() {
        return piciId;
    }

    public void setPiciId(String piciId) {
        this.piciId = piciId;
    }

    public String getPickingimg() {
        return pickingimg;
    }

    public void setPickingimg(String pickingimg) {
        this.pickingimg = pickingimg;
    }

    public String getProSpec() {
        return proSpec;
    }

    public void setProSpec(String proSpec) {
        this.proSpec = proSpec;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProcompname() {
        return procompname;
    }

    public void setProcompname(String procompname) {
        this.procompname = procompname;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRukunum() {
        return rukunum;
    }

    public void setRukunum(String rukunum) {
        this.rukunum = rukunum;
    }

    public String getSemifinishimg() {
        return semifinishimg;
    }

    public void setSemifinishimg(String semifinishimg) {
        this.semifinishimg = semifinishimg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getValiddate() {
        return validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getValiddateUnit() {
        return validdateUnit;
    }

    public void setValiddateUnit(String validdateUnit) {
        this.validdateUnit = validdateUnit;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    public String getYongliao() {
        return yongliao;
    }

    public void setYongliao(String yongliao) {
        this.yongliao = yongliao;
    }

    public String getZhonglei() {
        return zhonglei;
    }

    public void setZhonglei(String zhonglei) {
        this.zhonglei = zhonglei;
    }
}
