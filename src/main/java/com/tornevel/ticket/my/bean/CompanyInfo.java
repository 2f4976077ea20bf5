/*
 * Carries one company record as a plain data holder: each value is kept exactly as set and
 * returned unchanged, with no parsing, validation, defaults or derived values. Every scalar field
 * is a String, including the coordinates, and one nested CompanyImage is held by reference.
 * Because the class is Serializable, an instance can be written with Java serialization, which
 * also requires a non-null sysCompDetail to be serializable.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and bytes written before the change no longer
 * deserialize.
 */
public class CompanyInfo implements Serializable {

    private String compAddress;
    private String compCode;
    private String compContact;
    private String compContactPhone;
    /**
     * Stored as a string, not a boolean, so nothing here restricts which values it may hold.
     */
    private String compDel;
    /**
     * The identifier is never compared or checked here. equals and hashCode are not overridden, so
     * two instances with the same compId are still distinct objects in collections.
     */
    private String compId;
    private String compMode;
    private String compName;
    private String compNamePy;
    private String compNo;
    private String compPhone;
    private String compPrincipal;
    private String compRemark;
    private String compScope;
    private String compType;
    private String compZdhy;
    private String dataup;
    /**
     * A plain stored string, separate from Object.hashCode, which this class leaves as inherited.
     */
    private String hashcode;
    /**
     * Latitude and longitude are kept as text, so no numeric range is enforced. A caller must
     * parse them, and handle null or malformed values, before using them as coordinates.
     */
    private String latitude;
    private String longitude;
    private String regtype;
    /**
     * Held by reference: the getter returns this same object and the setter stores the given one
     * without copying, so changes made through either side show up in this record.
     */
    private CompanyImage sysCompDetail;
    private String systemId;

    public CompanyImage getSysCompDetail() {
        return sysCompDetail;
    }

    public void setSysCompDetail(CompanyImage sysCompDetail) {
        this.sysCompDetail = sysCompDetail;
    }

    public String getCompAddress() {
        return compAddress;
    }

    public void setCompAddress(String compAddress) {
        this.compAddress = compAddress;
    }

    public String getCompCode() {
        return compCode;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getCompContact() {
        return compContact;
    }

    public void setCompContact(String compContact) {
        this.compContact = compContact;
    }

    public String getCompContactPhone() {
        return compContactPhone;
    }

    public void setCompContactPhone(String compContactPhone) {
        this.compContactPhone = compContactPhone;
    }

    public String getCompDel() {
        return compDel;
    }

    public void setCompDel(String compDel) {
        this.compDel = compDel;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompMode() {
        return compMode;
    }

    public void setCompMode(String compMode) {
        this.compMode = compMode;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompNamePy() {
        return compNamePy;
    }

    public void setCompNamePy(String compNamePy) {
        this.compNamePy = compNamePy;
    }

    public String getCompNo() {
        return compNo;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }

    public String getCompPhone() {
        return compPhone;
    }

    public void setCompPhone(String compPhone) {
        this.compPhone = compPhone;
    }

    public String getCompPrincipal() {
        return compPrincipal;
    }

    public void setCompPrincipal(String compPrincipal) {
        this.compPrincipal = compPrincipal;
    }

    public String getCompRemark() {
        return compRemark;
    }

    public void setCompRemark(String compRemark) {
        this.compRemark = compRemark;
    }

    public String getCompScope() {
        return compScope;
    }

    public void setCompScope(String compScope) {
        this.compScope = compScope;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompZdhy() {
        return compZdhy;
    }

    public void setCompZdhy(String compZdhy) {
        this.compZdhy = compZdhy;
    }

    public String getDataup() {
        return dataup;
    }

    public void setDataup(String dataup) {
        this.dataup = dataup;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRegtype() {
        return regtype;
    }

    public void setRegtype(String regtype) {
        this.regtype = regtype;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
