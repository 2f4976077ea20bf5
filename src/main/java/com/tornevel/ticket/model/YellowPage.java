/*
 * Serializable directory entry with the company id, name, contact and phone, scope, description,
 * main picture path and location. Every value is a string, including distance and the coordinates,
 * so any numeric use needs parsing first. An empty or malformed value fails at that point, not
 * when it is set here.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 企业黄页一项
 */
public class YellowPage implements Serializable {

	/**
	 * A fixed version number keeps serialized entries readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String compId;
	private String compName;
	private String compContact;
	private String compContactPhone;
	private String compScope;
	private String compAbout;
	/**
	 * Holds only a path. The base address that must go in front of it is not stored in this class.
	 */
	private String mainImage;
	private String distance;
	/**
	 * Longitude and latitude are separate strings, so callers must set and read them as a pair.
	 */
	private String longitude;
	private String latitude;

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompContact() {
		return compContact;
	}

	public void setCompContact(String compContact) {
		this.compContact = compContact;
	}

	public String getCompContactPhone() {
		return compContactPhone;
	}

	public void setCompContactPhone(String compContactPhone) {
		this.compContactPhone = compContactPhone;
	}

	public String getCompScope() {
		return compScope;
	}

	public void setCompScope(String compScope) {
		this.compScope = compScope;
	}

	public String getCompAbout() {
		return compAbout;
	}

	public void setCompAbout(String compAbout) {
		this.compAbout = compAbout;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

}
