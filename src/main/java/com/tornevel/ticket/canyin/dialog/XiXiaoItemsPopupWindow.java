/*
 * Empty class with no fields or methods.
 */
package com.tornevel.ticket.canyin.dialog;

public class XiXiaoItemsPopupWindow {

}
