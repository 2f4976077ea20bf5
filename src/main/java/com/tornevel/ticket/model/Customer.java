/*
 * Holds one trading partner's code, name, contact, phone, address and type, stored as the caller
 * sets them.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 往来单位（客户）
 */
public class Customer implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id is an int, so an unset id reads as 0 and cannot be told apart from a real 0; the other
	 * fields stay null when unset.
	 */
	private int id;
	private String code;
	private String name;
	private String manager;
	private String tel;
	private String address;
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
