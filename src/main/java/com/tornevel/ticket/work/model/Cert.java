/*
 * Holds two strings, scnname and sname, each read and written through its own getter and setter.
 */
package com.tornevel.ticket.work.model;

public class Cert {

	private String scnname;
	private String sname;

	public String getScnname() {
		return scnname;
	}
	public void setScnname(String scnname) {
		this.scnname = scnname;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
}
