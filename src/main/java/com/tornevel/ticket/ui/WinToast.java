package com.tornevel.ticket.ui;

/**
 * The oldest version's name for the program's toast helper (common.view.WinToast), whose static
 * methods it inherits.
 */
public class WinToast extends com.tornevel.ticket.common.view.WinToast {
}
