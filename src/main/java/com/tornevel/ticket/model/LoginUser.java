/*
 * Holds one account that has signed in on this device, with id, username, password and portrait
 * stored as strings. The class implements Serializable, so every field, including the password,
 * goes along whenever the object is serialized.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 本机登录过的账号（tbl_login_user）
 */
public class LoginUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String username;
	private String password;
	private String portrait;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

}
