/*
 * Holds one customer certificate entry as six String fields with getters and setters and no
 * validation; being Serializable, it can be written whole with Java serialization.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

public class CustomerCert implements Serializable{
	private String fileId;
	private String code;
	/**
	 * outdate is plain text, so any expiry check must parse it; null means it was never set.
	 */
	private String outdate;
	private String path;
	private String scnname;
	private String sname;
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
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
