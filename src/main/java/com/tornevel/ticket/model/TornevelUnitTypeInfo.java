/*
 * Lets a unit picker pass the chosen unit's id and then its name back through a single method.
 */
package com.tornevel.ticket.model;

/**
 * 选择计量单位后的回调
 */
public interface TornevelUnitTypeInfo {

	void getUnitTypeInfo(String measureunitid, String measureunitname);
}
