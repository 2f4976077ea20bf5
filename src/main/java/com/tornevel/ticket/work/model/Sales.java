/*
 * Bean holding two String values, slaves and yearmonth. Each has a plain getter and setter and is
 * null until set.
 */
package com.tornevel.ticket.work.model;

/**
 * 销售
 */
public class Sales {
    //从业人数
    private String slaves;
    //年月
    private String yearmonth;

    public String getSlaves() {
        return slaves;
    }

    public void setSlaves(String slaves) {
        this.slaves = slaves;
    }

    public String getYearmonth() {
        return yearmonth;
    }

    public void setYearmonth(String yearmonth) {
        this.yearmonth = yearmonth;
    }
}
