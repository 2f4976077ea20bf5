/*
 * Adds show, dismiss and varargs refresh hooks to the bean-package interface of the same name.
 */
package com.tornevel.ticket.common.model;

/**
 * 刷新popupwindowUI. 接口
 */

public interface PopupWindowRefreshUI extends com.tornevel.ticket.common.bean.PopupWindowRefreshUI {
    void onShowView();
    void onDismissView();
    void refreshViewUI(Object... vals);
}
