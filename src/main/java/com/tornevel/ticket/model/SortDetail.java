/*
 * Holds one product category, and data holds its child categories, so a whole category tree
 * serializes as one object graph. The four string fields have plain accessors and no checks.
 */
package com.tornevel.ticket.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产品分类（plist 中一项）；data 为下级分类
 */
public class SortDetail implements Serializable {

	/**
	 * A fixed value keeps serialized trees readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 下级分类 */
	public ArrayList<SortDetail> data = new ArrayList<SortDetail>();

	private String ptypeId;
	private String ptypeName;
	private String parentId;
	private String tag;

	public String getPtypeId() {
		return ptypeId;
	}

	public void setPtypeId(String ptypeId) {
		this.ptypeId = ptypeId;
	}

	public String getPtypeName() {
		return ptypeName;
	}

	public void setPtypeName(String ptypeName) {
		this.ptypeName = ptypeName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
