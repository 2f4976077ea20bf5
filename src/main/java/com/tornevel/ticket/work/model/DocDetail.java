/*
 * Holds a summary of one news document: its id, title, type name, source, a picture reference and
 * publish time, all Strings that start null.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A news document (资讯).
 */
public class DocDetail implements Serializable {
	private String id;
	private String title;
	private String typename;
	private String source;
	/**
	 * litpic is stored as given, and this class does not check whether it is a full URL or a
	 * relative path.
	 */
	private String litpic;
	/**
	 * fabutime is kept as received text; no date parsing or time zone handling happens here.
	 */
	private String fabutime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public String getFabutime() {
		return fabutime;
	}

	public void setFabutime(String fabutime) {
		this.fabutime = fabutime;
	}
}
