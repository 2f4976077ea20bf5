package com.tornevel.ticket.common.bean;

/**
 * The payment state of the account as the back end returns it after a payment.
 */
public class TicketPay {
    private String chargetodate;

    public String getChargetodate() {
        return chargetodate;
    }

    public void setChargetodate(String chargetodate) {
        this.chargetodate = chargetodate;
    }
}
