package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * 销售明细 还没有数据
 */
public class SalesDetail implements Serializable {
}
