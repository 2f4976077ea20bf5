/*
 * Single-method contract for handing over a sort key, area id, branch id and keyword together in
 * one call.
 */
package com.tornevel.ticket.busy.model;

public interface ConditionChoiceInterface {

    void getConditionChoice(String sortBy, String areaId, String branchId, String keyword);
}
