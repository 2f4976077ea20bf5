package com.tornevel.ticket.utils;

/**
 * The oldest version's name for the program's log helper (common.utils.LogUtils), whose static
 * methods it inherits.
 */
public class LogUtils extends com.tornevel.ticket.common.utils.LogUtils {
}
