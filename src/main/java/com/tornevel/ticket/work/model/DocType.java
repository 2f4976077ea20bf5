/*
 * Pairs the id and name of one news document type, both Strings that start null and are stored
 * exactly as set.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A news document type (资讯类型).
 */
public class DocType implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
