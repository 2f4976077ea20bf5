package com.tornevel.ticket.busy.model;

import com.tornevel.ticket.busy.bean.HeZuo;

/**
 * 合作信息 of the other version: the same record as busy.bean.HeZuo, under the name its code uses.
 */
public class BusyCooperation extends HeZuo {
}
