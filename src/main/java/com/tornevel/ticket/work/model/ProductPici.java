/*
 * Carries one batch record as five String fields behind plain getters and setters; nothing
 * validates or links them.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A batch (批次) of a product in stock.
 */
public class ProductPici implements Serializable {
	private String id;
	private String batchNo;
	private String ipc;
	private String proname;
	/**
	 * stock is text, not a number, so a caller that adds or compares amounts must parse it and
	 * handle null or non-numeric text itself.
	 */
	private String stock;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getIpc() {
		return ipc;
	}

	public void setIpc(String ipc) {
		this.ipc = ipc;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
