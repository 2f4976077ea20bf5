/*
 * Holds four ledger figures for one period as strings, exactly as they are set; nothing here
 * parses or checks them.
 */
package com.tornevel.ticket.index.bean;

import java.io.Serializable;

/**
 * Incoming or outgoing ledger counts of a market operator for one period (getTaizhangTongji in_today, out_fivedays, ...).
 */
public class KaiBanInAndOut implements Serializable {

    /**
     * Unset fields stay null rather than zero, so callers that parse these as numbers must allow
     * for null and non-numeric text.
     */
    private String order;
    private String taizhang;
    private String order_company;
    private String noorder_company;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTaizhang() {
        return taizhang;
    }

    public void setTaizhang(String taizhang) {
        this.taizhang = taizhang;
    }

    public String getOrder_company() {
        return order_company;
    }

    public void setOrder_company(String order_company) {
        this.order_company = order_company;
    }

    public String getNoorder_company() {
        return noorder_company;
    }

    public void setNoorder_company(String noorder_company) {
        this.noorder_company = noorder_company;
    }
}
