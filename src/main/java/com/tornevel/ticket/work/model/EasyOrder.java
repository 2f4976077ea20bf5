/*
 * Holds one simple order as plain data: ids and bill number, the party's name, manager and phone,
 * order and creation times, joined image paths and the last updater, all Strings that start null.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A simple order (简易订单).
 */
public class EasyOrder implements Serializable {
	private String id;
	/**
	 * billNumber and id are separate fields that nothing here keeps consistent, so an order built
	 * by hand needs both set.
	 */
	private String billNumber;
	private String entityid;
	private String entityname;
	private String manager;
	private String tel;
	/**
	 * ordertime and createtime are two separate text times, and neither is parsed or compared in
	 * this class.
	 */
	private String ordertime;
	private String imgs;	// 图片, 逗号分隔
	private String createtime;
	private String updateuser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	public String getEntityid() {
		return entityid;
	}

	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}

	public String getEntityname() {
		return entityname;
	}

	public void setEntityname(String entityname) {
		this.entityname = entityname;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}
}
