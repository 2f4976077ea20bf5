/*
 * Holds one checklist entry as seven String fields, each with a getter and setter; CheckDetail
 * keeps these in its pztCompanyChecklists list.
 */
package com.tornevel.ticket.work.model;

public class CheckList {

	private String checkId;
	private String checkresult;
	private String checktypename;
	private String id;
	/**
	 * max, mid and priv are stored as text with no check between them; comparing them numerically
	 * needs parsing first.
	 */
	private String max;
	private String mid;
	private String priv;

	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getPriv() {
		return priv;
	}
	public void setPriv(String priv) {
		this.priv = priv;
	}
	public String getMax() {
		return max;
	}
	public void setMax(String max) {
		this.max = max;
	}
	/**
	 * checkId and id are separate fields; setting one never changes the other.
	 */
	public String getCheckId() {
		return checkId;
	}
	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}
	public String getCheckresult() {
		return checkresult;
	}
	public void setCheckresult(String checkresult) {
		this.checkresult = checkresult;
	}
	public String getChecktypename() {
		return checktypename;
	}
	public void setChecktypename(String checktypename) {
		this.checktypename = checktypename;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

}
