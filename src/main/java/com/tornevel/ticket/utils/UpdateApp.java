package com.tornevel.ticket.utils;

/**
 * The oldest version's name for the program's update check (common.utils.UpdateApp), whose static
 * methods it inherits.
 */
public class UpdateApp extends com.tornevel.ticket.common.utils.UpdateApp {
}
