/*
 * Declares an empty class with no members or supertype.
 */
package com.tornevel.ticket.work.activity;

public class RefundOrderManagerActivity  {
}
