/*
 * Holds one enterprise's identity, contact, business details, location, follow flag and
 * certificates. Every field except guanzhu and cers is a string, so coordinates and distance
 * arrive as text and must be parsed before any arithmetic.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;

/**
 * 企业信息；guanzhu 为 0 表示未关注，cers 为证照
 */
public class Enterprise implements Serializable {

	private static final long serialVersionUID = 1L;

	private String compId;
	private String compNo;
	private String compName;
	private String compContact;
	private String compContactPhone;
	private String compMode;
	private String compNature;
	private String compScope;
	private String compAddress;
	/**
	 * Longitude and latitude are strings, and an unset one is null rather than 0, so check before
	 * parsing.
	 */
	private String longitude;
	private String latitude;
	/**
	 * distance is stored as given; this class does not compute it from the coordinates.
	 */
	private String distance;
	/**
	 * guanzhu is an int that defaults to 0, which the class comment defines as not followed, so an
	 * enterprise built without setting it reads as unfollowed.
	 */
	private int guanzhu;
	/**
	 * cers is null until it is set, so check for null before iterating. Each entry can be passed
	 * to CertTextView.setCert to show and open it.
	 */
	private Cert[] cers;

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getCompNo() {
		return compNo;
	}

	public void setCompNo(String compNo) {
		this.compNo = compNo;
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

	public String getCompMode() {
		return compMode;
	}

	public void setCompMode(String compMode) {
		this.compMode = compMode;
	}

	public String getCompNature() {
		return compNature;
	}

	public void setCompNature(String compNature) {
		this.compNature = compNature;
	}

	public String getCompScope() {
		return compScope;
	}

	public void setCompScope(String compScope) {
		this.compScope = compScope;
	}

	public String getCompAddress() {
		return compAddress;
	}

	public void setCompAddress(String compAddress) {
		this.compAddress = compAddress;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getGuanzhu() {
		return guanzhu;
	}

	public void setGuanzhu(int guanzhu) {
		this.guanzhu = guanzhu;
	}

	public Cert[] getCers() {
		return cers;
	}

	public void setCers(Cert[] cers) {
		this.cers = cers;
	}

}
