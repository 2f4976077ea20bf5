/*
 * Plain holder for one row of the address-book lists, where every field is a string and unset ones
 * stay null. The fragments fill different subsets: friends set name, userName and tel, groups set
 * id and name, and phone contacts set type, name and tel.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 通讯录条目：组织机构（type 为 0）或人员（type 为 1）
 */
public class AddressBook implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * type is a string, so compare it with equals against "0" or "1", not as a number.
	 */
	private String type;
	private String userName;
	private String userRealName;
	private String tel;
	private String deptName;
	private String portrait;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

}
