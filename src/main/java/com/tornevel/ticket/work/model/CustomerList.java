/*
 * Holds one customer list entry as eight private String fields: address, contact, contact phone,
 * name, plus compNamePy, compNo, createHashcode and hashcode.
 */
package com.tornevel.ticket.work.model;

/**
 * 客户列表
 *
 */
public class CustomerList {

	private String compAddress;	//客户地址
	private String compContact;	//联系人
	private String compContactTel;		//联系人电话
	private String compName;	//客户名字
	private String compNamePy;
	private String compNo;
	private String createHashcode;
	private String hashcode;

}
