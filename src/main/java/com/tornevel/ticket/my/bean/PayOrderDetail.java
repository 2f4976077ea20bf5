/*
 * Serializable detail of one payment order with plain accessors: order id, the paying entity's
 * name and code, the amount, the payment status and the invoice state. All values are strings.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * Detail of one payment order (getOrderDetail). totalFee is in fen; ticketLink is the path of the issued invoice.
 */
public class PayOrderDetail implements Serializable {

    private String id;
    private String entityname;
    private String entitycode;
    /**
     * Stored in fen as text: 500 means 5.00 yuan once parsed and divided by 100.
     */
    private String totalFee;
    private String status;
    private String isticket;
    private String ticketStatus;
    /**
     * Only a path string. Nothing here checks or completes it.
     */
    private String ticketLink;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntityname() {
        return entityname;
    }

    public void setEntityname(String entityname) {
        this.entityname = entityname;
    }

    public String getEntitycode() {
        return entitycode;
    }

    public void setEntitycode(String entitycode) {
        this.entitycode = entitycode;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsticket() {
        return isticket;
    }

    public void setIsticket(String isticket) {
        this.isticket = isticket;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getTicketLink() {
        return ticketLink;
    }

    public void setTicketLink(String ticketLink) {
        this.ticketLink = ticketLink;
    }
}
