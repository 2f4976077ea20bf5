/*
 * Holds one post with its author, text, pictures, time, location, likes and comments. Only
 * comments is a structured list; pictures and likes are packed into plain strings that callers
 * must split themselves.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 动态：发布人、内容、图片（逗号分隔的小图地址）、时间（毫秒）、点赞人与评论
 */
public class FriendsCircle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String userRealName;
	private String portrait;
	private String content;
	/**
	 * Several small-image addresses share this one string, so callers split it on "," to get each
	 * address.
	 */
	private String picturePath;
	/**
	 * Milliseconds are kept as text, so Long.parseLong is needed before any date arithmetic, and
	 * an unset time is null.
	 */
	private String time;
	private String address;
	private String latitude;
	private String longitude;
	/**
	 * Liker accounts and liker display names are two separate strings; nothing in this class keeps
	 * them in the same order or count.
	 */
	private String zanUserNames;
	private String zanUserRealNames;
	/**
	 * Starts as an empty list so getComments is non-null for a new object, but setComments can
	 * replace it with null.
	 */
	private ArrayList<FriendComment> comments = new ArrayList<FriendComment>();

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getZanUserNames() {
		return zanUserNames;
	}

	public void setZanUserNames(String zanUserNames) {
		this.zanUserNames = zanUserNames;
	}

	public String getZanUserRealNames() {
		return zanUserRealNames;
	}

	public void setZanUserRealNames(String zanUserRealNames) {
		this.zanUserRealNames = zanUserRealNames;
	}

	public ArrayList<FriendComment> getComments() {
		return comments;
	}

	public void setComments(ArrayList<FriendComment> comments) {
		this.comments = comments;
	}

}
