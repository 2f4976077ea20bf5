package com.tornevel.ticket.busy.bean;

/**
 * 企业经营方式 (dictionary entry): key is the text shown, value the code stored. The business
 * type picker hands back a {@link com.tornevel.ticket.common.bean.Dictionary}, which is one.
 */
public interface BusyType {
    String getKey();

    String getValue();
}
