package com.tornevel.ticket.common.permission;

/**
 * Runs the work that needed a permission once it is granted.
 */
public interface PermissionCallBack {
    void doPermissionGranted();
}
