/*
 * Lets an area picker pass the chosen name and then its code back through a single method.
 */
package com.tornevel.ticket.model;

/**
 * 选择地区后的回调
 */
public interface TornevelAreaInfo {

	void getAreaInfo(String stepname, String stepcode);
}
