package com.tornevel.ticket.index.bean;

import java.io.Serializable;

/**
 * One supplier row of the market stall's home page (getGYLDataStat): name, number of orders and total money.
 */
public class JingYingCustomer implements Serializable {

    private String name;
    private String count;
    private String money;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
