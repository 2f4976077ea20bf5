/*
 * Holds one order record as string fields, each with a getter and setter and no checks, so any
 * value including null is accepted. The fields come in two parallel groups: entity, manager, tel
 * and address fields, and the same names with an o prefix. Implementing Serializable lets the
 * whole record be written with Java serialization, which works because every field is a String.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

public class CaiGouOrder implements Serializable {

	private String address;
	private String billNumber;
	/**
	 * createtime and updatetime are kept as text, so any date handling must parse them first.
	 */
	private String createtime;

	private String createuser;
	private String deptid;
	private String deptname;
	/**
	 * detail is a single string field; nothing in this class parses it into separate items.
	 */
	private String detail;

	private String entitycode;
	private String entityid;
	private String entityname;
	/**
	 * goodscount is a string, so counting or sorting it numerically needs parsing first; compared
	 * as text, "10" sorts before "9".
	 */
	private String goodscount;
	private String manager;
	private String oaddress;

	/**
	 * The o-prefixed fields mirror entitycode, entityid, entityname, manager and tel above; each
	 * has its own setter, and nothing keeps the two groups in step.
	 */
	private String oentitycode;
	private String oentityid;
	private String oentityname;
	private String omanager;
	private String otel;

	private String paixu;
	private String protypes;
	private String remark;
	/**
	 * state and stepcode are free strings; the class defines no allowed values and checks none.
	 */
	private String state;
	private String stepcode;
	private String tel;
	/**
	 * totalMoney is text, so arithmetic on it needs a parse, and a null or non-numeric value fails
	 * at that parse rather than here.
	 */
	private String totalMoney;
	private String updatetime;

	private String updateuser;

	/**
	 * Accessors appear in an order unrelated to the field order; each one only reads or writes its
	 * matching field.
	 */
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getPaixu() {
		return paixu;
	}
	public void setPaixu(String paixu) {
		this.paixu = paixu;
	}
	public String getEntityname() {
		return entityname;
	}
	public void setEntityname(String entityname) {
		this.entityname = entityname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getEntityid() {
		return entityid;
	}
	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}
	public String getOentityname() {
		return oentityname;
	}
	public void setOentityname(String oentityname) {
		this.oentityname = oentityname;
	}
	public String getOentityid() {
		return oentityid;
	}
	public void setOentityid(String oentityid) {
		this.oentityid = oentityid;
	}
	public String getStepcode() {
		return stepcode;
	}
	public void setStepcode(String stepcode) {
		this.stepcode = stepcode;
	}
	public String getGoodscount() {
		return goodscount;
	}
	public void setGoodscount(String goodscount) {
		this.goodscount = goodscount;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOaddress() {
		return oaddress;
	}
	public void setOaddress(String oaddress) {
		this.oaddress = oaddress;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getProtypes() {
		return protypes;
	}
	public void setProtypes(String protypes) {
		this.protypes = protypes;
	}
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public String getCreateuser() {
		return createuser;
	}
	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getEntitycode() {
		return entitycode;
	}
	public void setEntitycode(String entitycode) {
		this.entitycode = entitycode;
	}
	public String getOentitycode() {
		return oentitycode;
	}
	public void setOentitycode(String oentitycode) {
		this.oentitycode = oentitycode;
	}
	public String getOmanager() {
		return omanager;
	}
	public void setOmanager(String omanager) {
		this.omanager = omanager;
	}
	public String getOtel() {
		return otel;
	}
	public void setOtel(String otel) {
		this.otel = otel;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getBillNumber() {
		return billNumber;
	}
	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getUpdateuser() {
		return updateuser;
	}
	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}

}
