package com.tornevel.ticket.busy.model;

import com.tornevel.ticket.busy.bean.GongYing;

/**
 * 供应信息 of the other version: the same record as busy.bean.GongYing, under the name its code
 * uses.
 */
public class Gongying extends GongYing {
}
