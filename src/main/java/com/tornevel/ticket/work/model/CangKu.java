/*
 * Holds one CangKu record as twelve String fields with matching getters and setters and no
 * validation. Because it is Serializable and has only String fields, an instance can be written
 * whole with Java serialization.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

public class CangKu  implements Serializable {

	private String area;
	private String ckaddress;
	private String ckno;
	/**
	 * cktype and type are separate fields; setting one leaves the other unchanged.
	 */
	private String cktype;
	private String createtime;
	/**
	 * hashcode is an ordinary stored field and plays no part in Object.hashCode, which this class
	 * does not override.
	 */
	private String hashcode;
	/**
	 * id is a String, so comparing the ids of two records needs equals rather than ==.
	 */
	private String id;
	private String name;
	private String status;
	private String tiaojian;
	private String type;
	private String yongtu;

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCkaddress() {
		return ckaddress;
	}
	public void setCkaddress(String ckaddress) {
		this.ckaddress = ckaddress;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getTiaojian() {
		return tiaojian;
	}
	public void setTiaojian(String tiaojian) {
		this.tiaojian = tiaojian;
	}
	public String getHashcode() {
		return hashcode;
	}
	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}
	public String getCkno() {
		return ckno;
	}
	public void setCkno(String ckno) {
		this.ckno = ckno;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCktype() {
		return cktype;
	}
	public void setCktype(String cktype) {
		this.cktype = cktype;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
