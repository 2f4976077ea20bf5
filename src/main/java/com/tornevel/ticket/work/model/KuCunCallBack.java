/*
 * Callback that passes an int and a JSON string back to its caller.
 */
package com.tornevel.ticket.work.model;

/**
 * 更改库存
 */
public interface KuCunCallBack {

    void getData(int i, String json);

}
