/*
 * Holds one certificate record: sixteen String fields plus an int type, each with a getter and
 * setter and no validation. Unlike CustomerCert, it does not implement Serializable.
 */
package com.tornevel.ticket.work.model;

public class Certificate {

	private String area;
	private String compMobile;
	private String createtime;
	/**
	 * isbind is text rather than boolean, so callers compare its string value; null means it was
	 * never set.
	 */
	private String isbind;
	private String no;
	private String plateNumber;
	/**
	 * proamount and scancount are strings, so totals or comparisons need parsing; compared as
	 * text, "100" is less than "20".
	 */
	private String proamount;
	private String proname;
	private String prounit;
	private String scancount;
	private String sign;
	private String signtype;
	private String status;
	private String stepcode;
	/**
	 * type has no private modifier, so classes in this package can read or write it directly
	 * without setType; it is 0 until set.
	 */
	int type;
	private String userMobile;
	private String userRealName;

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
