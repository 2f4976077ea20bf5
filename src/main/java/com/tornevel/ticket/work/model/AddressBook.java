/*
 * Serializable holder for one company contact's name and telephone, both plain strings reached
 * through a getter and setter each.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * 通讯录
 *
 */
public class AddressBook implements Serializable {


	private String compContact;	//公司联系人
	private String compContactTel;	//公司联系人电话


	public String getCompContact() {
		return compContact;
	}

	public void setCompContact(String compContact) {
		this.compContact = compContact;
	}

	public String getCompContactTel() {
		return compContactTel;
	}

	public void setCompContactTel(String compContactTel) {
		this.compContactTel = compContactTel;
	}
}
