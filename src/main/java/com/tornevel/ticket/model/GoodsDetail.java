/*
 * Holds one goods record, used both for a product's base data and for one line of an order. Every
 * field, including quantities and money, is a string kept exactly as set.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 商品（基础信息及开单明细一行）
 */
public class GoodsDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String prono;
	private String name;
	private String spec;
	private String outday;
	private String unit;
	private String createtime;
	/**
	 * count, p1 and total are text, so they need parsing before arithmetic, and an unset value is
	 * null rather than zero.
	 */
	private String count;
	private String danpin;
	private String p1;
	/**
	 * total is stored as given; nothing here computes it from count and p1, so keep the three
	 * consistent when editing a line.
	 */
	private String total;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProno() {
		return prono;
	}

	public void setProno(String prono) {
		this.prono = prono;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getOutday() {
		return outday;
	}

	public void setOutday(String outday) {
		this.outday = outday;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDanpin() {
		return danpin;
	}

	public void setDanpin(String danpin) {
		this.danpin = danpin;
	}

	public String getP1() {
		return p1;
	}

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
