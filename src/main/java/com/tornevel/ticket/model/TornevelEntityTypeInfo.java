/*
 * Lets a picker pass the chosen entity type back, code first and name second.
 */
package com.tornevel.ticket.model;

/**
 * 选择主体类型后的回调
 */
public interface TornevelEntityTypeInfo {

	void getEntityTypeInfo(String code, String name);
}
