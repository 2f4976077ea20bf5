package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class Coupons implements Serializable {
    private String id;
    private String couponPrice;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }
}
