package com.tornevel.ticket.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Filled by Gson from the server's JSON, so each field name matches its JSON key. The contacts
 * and their phones are lists that pair by index.
 */
public class SysCompanyExt implements Serializable {
    private List<String> compContact;
    private List<String> compContactPhone;


    public List<String> getCompContact() {
        return compContact;
    }

    public void setCompContact(List<String> compContact) {
        this.compContact = compContact;
    }

    public List<String> getCompContactPhone() {
        return compContactPhone;
    }

    public void setCompContactPhone(List<String> compContactPhone) {
        this.compContactPhone = compContactPhone;
    }
}
