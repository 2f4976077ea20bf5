/*
 * Serializable value holder for four text fields with plain getters and setters; nothing is
 * validated or converted, and toString renders every field as name='value'.
 */
package com.tornevel.ticket.work.canyin.model;

import java.io.Serializable;

public class ChenJian2 implements Serializable{

    private String hege;

    private String id;

    private String checkitems;

    private String day;

    /**
     * String concatenation turns a null field into the text null inside the quotes, so an unset
     * day prints as day='null'.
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
