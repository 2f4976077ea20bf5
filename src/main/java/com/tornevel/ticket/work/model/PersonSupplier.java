/*
 * Holds one supplier record as five String fields, each read and written through its own getter
 * and setter with no checks, so any field may be null or empty and callers must handle that.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A private supplier (个人供应商).
 */
public class PersonSupplier implements Serializable {
	private String id;
	private String userRealName;
	private String userMobile;
	private String idCard;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getIdCard() {
		return idCard;
	}

	/**
	 * Stores the value as given; no format or length check is made.
	 */
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
