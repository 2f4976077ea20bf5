package com.tornevel.ticket.index.bean;

import java.io.Serializable;

/**
 * One bar of the home page's sales chart (getFoodSellDataStat "chartsdatas"): subtitle is the day or month number, value the amount.
 */
public class SellData implements Serializable {

    private String subtitle;
    private String value;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
