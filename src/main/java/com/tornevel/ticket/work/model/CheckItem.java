/*
 * Holds one check item: its id, type name, score, sort value and priv, all Strings that start
 * null.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A check item (检查项) of a self-check list.
 */
public class CheckItem implements Serializable {
	private String id;
	private String checktypename;
	/**
	 * score and sort are text, so adding scores or ordering items numerically needs parsing first;
	 * as strings, "10" sorts before "9".
	 */
	private String score;
	private String sort;
	private String priv;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChecktypename() {
		return checktypename;
	}

	public void setChecktypename(String checktypename) {
		this.checktypename = checktypename;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}
}
