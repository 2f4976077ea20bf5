/*
 * Holds one certificate's names and image path. CertTextView shows sname and, when path does not
 * start with "http", prefixes it with the current user's httppath before opening the picture.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 企业证照：证照名称与图片地址
 */
public class Cert implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sname;
	private String scnname;
	private String path;

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getScnname() {
		return scnname;
	}

	public void setScnname(String scnname) {
		this.scnname = scnname;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
