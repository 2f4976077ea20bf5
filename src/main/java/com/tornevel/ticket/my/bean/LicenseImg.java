/*
 * Holds seven recognised licence fields as strings with plain accessors and no validation. The
 * underscores in reg_num and valid_period carry over into their getter and setter names.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;

/**
 * Business licence fields read from an uploaded picture (getBusLicenseInfo).
 */
public class LicenseImg implements Serializable {

    private String name;
    /**
     * Kept as text, so long registration numbers keep every character.
     */
    private String reg_num;
    private String person;
    private String address;
    private String business;
    /**
     * The period is stored as one unparsed string, and nothing here splits or checks it.
     */
    private String valid_period;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReg_num() {
        return reg_num;
    }

    public void setReg_num(String reg_num) {
        this.reg_num = reg_num;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
