/*
 * Declares an empty HelpCenterActivity class with no members or behaviour.
 */
package com.tornevel.ticket.my.activity;

public class HelpCenterActivity {
}
