package com.tornevel.ticket.busy.model;

/**
 * 发现中心 advertisement entry shown by IndexView.
 */
public class AdList {
	private String img;// 图片地址
	private String text;// 文字

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
