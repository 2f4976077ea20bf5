package com.tornevel.ticket.utils;

/**
 * The oldest version's name for the program's picture helper (common.utils.ImageUtils), whose
 * static methods it inherits.
 */
public class ImageUtils extends com.tornevel.ticket.common.utils.ImageUtils {
}
