/*
 * Serializable record of a logged-in user or a friend, filled by Gson from JSON whose keys match
 * the field names. The one exception is portrait, which Gson also fills from a userPortrait key.
 * Each field is a string with a plain getter and setter and no checks. Besides profile data, the
 * record carries session tokens, the server's base paths, the user's entity details and charge
 * state.
 */
package com.tornevel.ticket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录用户及好友信息（服务端 JSON 字段名与属性名一致）
 */
public class User implements Serializable {

	/**
	 * A fixed version number keeps serialized users readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String compId;
	private String userName;
	private String userRealName;
	private String password;
	private String address;
	private String phoneNumber;
	/**
	 * Dates here, as elsewhere in the class, are unparsed strings. No format is enforced, so any
	 * date arithmetic needs parsing first.
	 */
	private String birthday;
	private String sex;
	private String createTime;
	private String updateTime;
	// the other version's login keeps its user (my.bean.User) with the portrait as userPortrait
	@SerializedName(value = "portrait", alternate = {"userPortrait"})
	private String portrait;
	/**
	 * Kept separate from token. The class does not link or check either value.
	 */
	private String ryToken;
	private String token;
	/**
	 * Base address that relative picture paths are appended to, as SmallViewList does with
	 * getHttppath() plus a path. If this is null, the concatenation gives URLs that start with the
	 * text null.
	 */
	private String httppath;
	private String webpath;
	private String userType;
	private String entityName;
	private String entityCode;
	private String entityAddress;
	private String entityTel;
	private String stepCode;
	private String goVName;
	/**
	 * A string flag, not a boolean, so callers compare text. chargetodate and nowdate below are
	 * unparsed date strings too.
	 */
	private String ischarge;
	private String chargetodate;
	private String nowdate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getRyToken() {
		return ryToken;
	}

	public void setRyToken(String ryToken) {
		this.ryToken = ryToken;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHttppath() {
		return httppath;
	}

	public void setHttppath(String httppath) {
		this.httppath = httppath;
	}

	public String getWebpath() {
		return webpath;
	}

	public void setWebpath(String webpath) {
		this.webpath = webpath;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	public String getEntityAddress() {
		return entityAddress;
	}

	public void setEntityAddress(String entityAddress) {
		this.entityAddress = entityAddress;
	}

	public String getEntityTel() {
		return entityTel;
	}

	public void setEntityTel(String entityTel) {
		this.entityTel = entityTel;
	}

	public String getGoVName() {
		return goVName;
	}

	public void setGoVName(String goVName) {
		this.goVName = goVName;
	}

	public String getStepCode() {
		return stepCode;
	}

	public void setStepCode(String stepCode) {
		this.stepCode = stepCode;
	}

	public String getIscharge() {
		return ischarge;
	}

	public void setIscharge(String ischarge) {
		this.ischarge = ischarge;
	}

	public String getChargetodate() {
		return chargetodate;
	}

	public void setChargetodate(String chargetodate) {
		this.chargetodate = chargetodate;
	}

	public String getNowdate() {
		return nowdate;
	}

	public void setNowdate(String nowdate) {
		this.nowdate = nowdate;
	}

}
