package com.tornevel.ticket.busy.bean;

/**
 * 采购信息: the same record as com.tornevel.ticket.model.Caigou (fields, JSON keys), under the
 * name this version's code uses.
 */
public class CaiGou extends com.tornevel.ticket.model.Caigou {
}
