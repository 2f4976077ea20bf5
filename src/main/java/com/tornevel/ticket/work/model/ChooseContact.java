/*
 * Pairs a shown key and a kept value with the contact's name and phone; the four Strings are
 * independent of each other and start null.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A contact person to choose (key/value are what the choose popup shows and keeps).
 */
public class ChooseContact implements Serializable {
	private String key;
	private String value;
	/**
	 * compContact and compContactPhone are separate from key and value, so setting one pair leaves
	 * the other unchanged.
	 */
	private String compContact;
	private String compContactPhone;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCompContact() {
		return compContact;
	}

	public void setCompContact(String compContact) {
		this.compContact = compContact;
	}

	public String getCompContactPhone() {
		return compContactPhone;
	}

	public void setCompContactPhone(String compContactPhone) {
		this.compContactPhone = compContactPhone;
	}
}
