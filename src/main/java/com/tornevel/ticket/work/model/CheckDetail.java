/*
 * Holds one check record: fifteen String fields and a list of CheckList entries, with getters and
 * setters and no validation. The list field ties each record to its CheckList items, while every
 * other value is stored as text.
 */
package com.tornevel.ticket.work.model;

import java.util.ArrayList;

public class CheckDetail {

	private String address;
	private String checkResult;
	private String checktime;
	private String compName;
	private String createuser;
	private String hashcode;
	private String id;
	/**
	 * imgs is a single string; nothing in this class splits it into separate images.
	 */
	private String imgs;
	/**
	 * lat and lng are text, so map or distance code must parse them, and a null or blank value
	 * fails at that parse.
	 */
	private String lat;
	private String lng;
	private String miaoxu;
	/**
	 * The list stays null until setPztCompanyChecklists is called, so callers must handle a
	 * missing list apart from an empty one.
	 */
	private ArrayList<CheckList> pztCompanyChecklists;
	private String status;
	private String stepcode;
	private String updatetime;
	private String updateuser;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCheckResult() {
		return checkResult;
	}
	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
	public String getChecktime() {
		return checktime;
	}
	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getCreateuser() {
		return createuser;
	}
	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}
	public String getHashcode() {
		return hashcode;
	}
	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getMiaoxu() {
		return miaoxu;
	}
	public void setMiaoxu(String miaoxu) {
		this.miaoxu = miaoxu;
	}
	/**
	 * Returns the stored list itself, so a caller that adds or removes items changes this record's
	 * contents.
	 */
	public ArrayList<CheckList> getPztCompanyChecklists() {
		return pztCompanyChecklists;
	}
	public void setPztCompanyChecklists(
			ArrayList<CheckList> pztCompanyChecklists) {
		// Stores the caller's list without copying it; later changes the caller makes to that list
		// show up here.
		this.pztCompanyChecklists = pztCompanyChecklists;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStepcode() {
		return stepcode;
	}
	public void setStepcode(String stepcode) {
		this.stepcode = stepcode;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getUpdateuser() {
		return updateuser;
	}
	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}

}
