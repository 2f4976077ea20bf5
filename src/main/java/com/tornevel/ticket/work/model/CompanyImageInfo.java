package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * An image of the company: type 0 a local picture, 1 one on the server, -1 the add button;
 * main marks the main image.
 */
public class CompanyImageInfo implements Serializable {
	private String path;
	private int type;
	private boolean main;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}
}
