/*
 * Carries one additive use record as fourteen String fields, each behind a plain getter and setter
 * with no validation, so every value, including dates and amounts, may be null and arrives as
 * text. The class implements Serializable but declares no serialVersionUID, so the JVM derives one
 * from the fields; adding, removing or retyping a field makes copies serialized before unreadable.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A use record of a food additive (添加剂使用).
 */
public class TjjUse implements Serializable {
	private String id;
	private String tjjcode;
	private String tjjname;
	private String procode;
	private String proname;
	/**
	 * Comparing this with sjShuliang, or summing either, needs both parsed first; null or
	 * non-numeric text must be handled by the caller.
	 */
	private String gdShuliang;	// 规定用量
	private String sjShuliang;	// 实际用量
	private String unit;
	private String yongtu;
	/**
	 * useDate and createtime are plain text in whatever form they were set; sorting them as
	 * Strings only orders them by date if every value uses one fixed-width format.
	 */
	private String useDate;
	private String personname;
	private String state;
	private String remark;
	private String createtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTjjcode() {
		return tjjcode;
	}

	public void setTjjcode(String tjjcode) {
		this.tjjcode = tjjcode;
	}

	public String getTjjname() {
		return tjjname;
	}

	public void setTjjname(String tjjname) {
		this.tjjname = tjjname;
	}

	public String getProcode() {
		return procode;
	}

	public void setProcode(String procode) {
		this.procode = procode;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getGdShuliang() {
		return gdShuliang;
	}

	public void setGdShuliang(String gdShuliang) {
		this.gdShuliang = gdShuliang;
	}

	public String getSjShuliang() {
		return sjShuliang;
	}

	public void setSjShuliang(String sjShuliang) {
		this.sjShuliang = sjShuliang;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getYongtu() {
		return yongtu;
	}

	public void setYongtu(String yongtu) {
		this.yongtu = yongtu;
	}

	public String getUseDate() {
		return useDate;
	}

	public void setUseDate(String useDate) {
		this.useDate = useDate;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
