/*
 * Plain serializable record of one order. It has bill fields, the issuing unit's code, name,
 * manager, phone and address, the same five fields for the other party, and all line items packed
 * into detail. Every field has a plain getter and setter with no validation. All values except id
 * are strings, so any parsing or comparison is left to callers.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 订单：开单单位（code 等）、来往单位（o 开头）、明细（每行一件商品，字段以制表符分隔）
 */
public class TornevelOrders implements Serializable {

	/**
	 * A fixed version number keeps earlier serialized orders readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The only numeric field. It is 0 when never set, while every string field is null.
	 */
	private int id;
	private String billno;
	private String billtype;
	private String pwd;
	private String ctime;
	private String rstate;
	/**
	 * Like rstate, this is a string flag whose values are not read or checked anywhere in this
	 * class.
	 */
	private String isself;
	private String code;
	private String name;
	private String manager;
	private String tel;
	private String address;
	/**
	 * ocode through oaddress mirror code through address, but for the other party of the order.
	 */
	private String ocode;
	private String oname;
	private String omanager;
	private String otel;
	private String oaddress;
	/**
	 * No parsing happens here: the getter returns the packed text unchanged, and splitting rows
	 * and columns is up to the reader.
	 */
	private String detail;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}

	public String getBilltype() {
		return billtype;
	}

	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getRstate() {
		return rstate;
	}

	public void setRstate(String rstate) {
		this.rstate = rstate;
	}

	public String getIsself() {
		return isself;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOcode() {
		return ocode;
	}

	public void setOcode(String ocode) {
		this.ocode = ocode;
	}

	public String getOname() {
		return oname;
	}

	public void setOname(String oname) {
		this.oname = oname;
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

	public String getOaddress() {
		return oaddress;
	}

	public void setOaddress(String oaddress) {
		this.oaddress = oaddress;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
