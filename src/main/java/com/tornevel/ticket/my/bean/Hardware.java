/*
 * Serializable product record with plain accessors. Every field is a string, so money must be
 * parsed before any arithmetic, and pic must be split on commas to get each picture path.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * One hardware product for sale (getPztSellProductList): pic holds picture paths joined by commas; money is the unit price.
 */
public class Hardware implements Serializable {

    private String id;
    private String name;
    private String title;
    private String subtitle;
    /**
     * Because it is text, a value such as 12.50 is stored as written, and nothing here checks its
     * format.
     */
    private String money;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
