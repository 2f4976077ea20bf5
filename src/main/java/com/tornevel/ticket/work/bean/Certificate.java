/*
 * Mutable record of sixteen String fields plus one int, each with a getter and setter that store
 * or return the value unchanged. Nothing is validated or derived. The class does not implement
 * Serializable, so writing an instance with ObjectOutputStream fails with
 * NotSerializableException.
 */
package com.tornevel.ticket.work.bean;

public class Certificate {
    private String createtime;
    private String stepcode;
    /**
     * The count is kept as text, so incrementing it requires parsing: Integer.parseInt("2") + 1
     * gives 3. A null or non-numeric value throws NumberFormatException at that point.
     */
    private String scancount;
    private String userMobile;
    private String userRealName;
    private String signtype;
    private String no;
    private String status;
    private String compMobile;
    private String sign;
    /**
     * This flag is held as a String rather than a boolean, so callers compare text. A null value
     * stays distinct from any value that was set.
     */
    private String isbind ;
    private String plateNumber;
    private String proname;
    private String prounit;
    /**
     * The amount is kept as text with no parsing or scale applied, so "1.0" and "1" remain
     * different strings.
     */
    private String proamount;
    private String area;

    /**
     * This field is package-private, so code in the same package can read or write it directly
     * without the setter. As an int it defaults to 0 rather than null, so an unset type cannot be
     * told apart from an explicit 0.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProamount() {
        return proamount;
    }

    public void setProamount(String proamount) {
        this.proamount = proamount;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getProunit() {
        return prounit;
    }

    public void setProunit(String prounit) {
        this.prounit = prounit;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCompMobile() {
        return compMobile;
    }

    public void setCompMobile(String compMobile) {
        this.compMobile = compMobile;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getScancount() {
        return scancount;
    }

    public void setScancount(String scancount) {
        this.scancount = scancount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
