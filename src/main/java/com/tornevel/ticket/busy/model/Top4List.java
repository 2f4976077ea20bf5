package com.tornevel.ticket.busy.model;

/**
 * 发现中心 top list entry of IndexResult. No caller reads its fields.
 */
public class Top4List {
}
