/*
 * Holds one friend-request message with the other user's account, display name, portrait and text,
 * plus state, flag, who and createtime fields, all strings.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 加好友的验证消息（tbl_friend_notice）；flag 1 拒绝、2 同意
 */
public class FriendNotice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The leading underscore is kept in both the field and its accessors, get_id and set_id.
	 */
	private String _id;
	private String userName;
	private String userRealName;
	private String portrait;
	private String content;
	private String state;
	/**
	 * flag is a string, so test it with equals against "1" or "2"; an unset flag is null and
	 * matches neither.
	 */
	private String flag;
	private String who;
	private String createtime;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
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

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
