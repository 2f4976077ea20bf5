/*
 * Single-method callback with untyped varargs; callers and implementers must agree on argument
 * order.
 */
package com.tornevel.ticket.common.bean;

public interface PopupWindowRefreshUI {
    void refreshViewUI(Object... obj);
}
