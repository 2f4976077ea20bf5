/*
 * Serializable holder of four string values, hege, id, checkitems and day, each read and written
 * through its own getter and setter pair with no checks on the values.
 */
package com.tornevel.ticket.canyin.bean;

import java.io.Serializable;

public class ChenJian2 implements Serializable {
    private String hege;
    private String id;
    private String checkitems;
    private String day;

    /**
     * Every field is wrapped in single quotes, so a null field prints as 'null' inside the quotes
     * (for example hege='null'), just like a stored text value would.
     */
    @Override
    public String toString() {
        return "ChenJian2{" +
                "hege='" + hege + '\'' +
                ", id='" + id + '\'' +
                ", checkitems='" + checkitems + '\'' +
                ", day='" + day + '\'' +
                '}';
    }

    public String getHege() {
        return hege;
    }

    public void setHege(String hege) {
        this.hege = hege;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckitems() {
        return checkitems;
    }

    public void setCheckitems(String checkitems) {
        this.checkitems = checkitems;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

}
