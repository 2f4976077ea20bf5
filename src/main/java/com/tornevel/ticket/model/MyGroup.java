/*
 * Holds one group's id, name, creation time, userName and icon, all as strings. GroupFragment
 * reads only id and groupName to build its rows, so the other fields do not affect that list.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 群组信息（服务端 JSON 字段名与属性名一致）
 */
public class MyGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String groupName;
	private String createTime;
	private String userName;
	private String groupIcon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}
}
