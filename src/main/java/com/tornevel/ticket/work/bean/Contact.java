package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A contact person of a customer company, as the back end lists it in a customer's
 * "contactList" (and "list" of the detail). name is only the label the choose popup shows.
 */
public class Contact implements Serializable {
    private String compContact;
    private String compContactTel;
    private String name;

    public String getCompContact() {
        return compContact;
    }

    public void setCompContact(String compContact) {
        this.compContact = compContact;
    }

    public String getCompContactTel() {
        return compContactTel;
    }

    public void setCompContactTel(String compContactTel) {
        this.compContactTel = compContactTel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
