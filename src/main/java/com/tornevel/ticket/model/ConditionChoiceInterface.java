package com.tornevel.ticket.model;

/**
 * The oldest version's name for the program's condition-choice callback
 * (busy.model.ConditionChoiceInterface).
 */
public interface ConditionChoiceInterface extends com.tornevel.ticket.busy.model.ConditionChoiceInterface {
}
