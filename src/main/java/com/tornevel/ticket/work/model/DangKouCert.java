/*
 * Holds one stall certificate: its id, number, name, expiry date and path, each a String that
 * starts null and is stored as given.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A certificate of a market stall (档口证照).
 */
public class DangKouCert implements Serializable {
	private String id;
	private String code;
	private String sname;
	/**
	 * outdate is text, so testing expiry needs it parsed into a date; null means none was set.
	 */
	private String outdate;
	private String path;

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

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getOutdate() {
		return outdate;
	}

	public void setOutdate(String outdate) {
		this.outdate = outdate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
