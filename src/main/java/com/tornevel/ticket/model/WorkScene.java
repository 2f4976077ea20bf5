/*
 * Extends FriendsCircle with the visited company's number and name and a scoring flag. It adds
 * only plain getters and setters, and the flag is a string, not a boolean.
 */
package com.tornevel.ticket.model;


/**
 * 工作现场：在动态之外记受访单位和是否已评分
 */
public class WorkScene extends FriendsCircle {

	/**
	 * A fixed version number keeps serialized scenes readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String compNo;
	private String compName;
	private String isPingfen;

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

	public String getIsPingfen() {
		return isPingfen;
	}

	public void setIsPingfen(String isPingfen) {
		this.isPingfen = isPingfen;
	}

}
