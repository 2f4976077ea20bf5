/*
 * Lets a category picker pass the chosen name and then its id back through a single method.
 */
package com.tornevel.ticket.model;

/**
 * 选择产品分类后的回调
 */
public interface TornevelSortInfo {

	void getSortInfo(String ptypeName, String ptypeId);
}
