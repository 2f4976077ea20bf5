/*
 * Two no-argument, no-result hooks that an implementing class supplies.
 */
package com.tornevel.ticket.work.model;

public interface OrderCommunicationInterface {

    //保存购物车商品
    void  save();
    //开启填写信息界面
    void  eidt();

}
