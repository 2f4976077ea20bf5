/*
 * Holds one practitioner as plain data: identity and contact details, the department id and type,
 * the health certificate expiry, four image references, and the company number and name. All
 * sixteen fields are Strings that start null, with plain getters and setters and no checks.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A practitioner (从业人员) with his health certificate (健康证).
 */
public class Practitioners implements Serializable {
    private String id;
    private String name;
    /**
     * Kept as a String, so no set of allowed values is enforced here.
     */
    private String sex;
    private String phone;
    private String idCard;
    private String jiguan;    // 籍贯
    private String duty;    // 职务
    /**
     * Only the department id is kept, with no department name, so showing a name needs a lookup
     * elsewhere.
     */
    private String deptid;
    private String type;
    /**
     * Stored as text, so checking for expiry requires parsing it into a date first; null means
     * none was set.
     */
    private String jkzDate;    // 健康证有效期
    /**
     * Each of the four image fields holds one String that is neither split nor validated here.
     */
    private String jkzImg;
    private String idCardImg;
    private String xueliImg;
    private String hetongImg;
    /**
     * compNo and compName are independent, so setting one does not update the other.
     */
    private String compNo;
    private String compName;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getJiguan() {
        return jiguan;
    }

    public void setJiguan(String jiguan) {
        this.jiguan = jiguan;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJkzDate() {
        return jkzDate;
    }

    public void setJkzDate(String jkzDate) {
        this.jkzDate = jkzDate;
    }

    public String getJkzImg() {
        return jkzImg;
    }

    public void setJkzImg(String jkzImg) {
        this.jkzImg = jkzImg;
    }

    public String getIdCardImg() {
        return idCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        this.idCardImg = idCardImg;
    }

    public String getXueliImg() {
        return xueliImg;
    }

    public void setXueliImg(String xueliImg) {
        this.xueliImg = xueliImg;
    }

    public String getHetongImg() {
        return hetongImg;
    }

    public void setHetongImg(String hetongImg) {
        this.hetongImg = hetongImg;
    }

    public String getCompNo() {
        return compNo;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }
}
