/*
 * Three int constants with values 1, 2 and 3 for add-customer cases.
 */
package com.tornevel.ticket.work.model;

public class AddCustomerType {
	public static final int TYPE1 = 0x001;
	public static final int TYPE2 = 0x002;
	public static final int TYPE3 = 0x003;
}
