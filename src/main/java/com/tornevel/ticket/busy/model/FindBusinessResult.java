/*
 * Plain data holder for one business search hit. Every field, including the type code and view
 * count, is kept as text.
 */
package com.tornevel.ticket.busy.model;

/**
 * One hit of 搜索商机 (findbusiness/searchBusiness).
 */
public class FindBusinessResult {
	private String id;// 商机编号
	/**
	 * Compare as text: "1", "2" or "3".
	 */
	private String type;// 商机种类：1=采购，2=供应，3=合作
	private String title;// 标题
	/**
	 * Text, so parse it before sorting by number; "10" sorts before "9" as a string.
	 */
	private String count;// 浏览数
	private String img;// 图片地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
