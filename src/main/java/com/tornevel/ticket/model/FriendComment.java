/*
 * Holds one comment on a post, with the commenter's account, display name and portrait stored
 * beside the text.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 动态（工作现场）的一条评论
 */
public class FriendComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String userRealName;
	private String portrait;
	private String comment;
	/**
	 * time is a string stored as given; this class neither parses nor formats it.
	 */
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
