/*
 * Holds one customer company as plain data: every field is a String or a list of Contact, starts
 * null, and passes through its getter and setter with no check or conversion. It is Serializable,
 * and that works because String, ArrayList and Contact are all serializable. It declares no
 * serialVersionUID, so Java derives one from the class shape, and adding or removing a field makes
 * copies serialized earlier unreadable.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A customer company (客户) of the user's company, as the customer list and detail read it.
 */
public class Customer implements Serializable {
    private String id;
    private String hashcode;
    private String compNo;
    private String compName;
    private String compType;
    private String compPrincipal;
    private String compPhone;
    private String compAddress;
    private String deliveryAddress;
    private String stepcode;
    /**
     * Kept as text, so callers must compare price-type codes with equals rather than as numbers.
     */
    private String price;    // 价格类型
    /**
     * Because hjf is a String, testing for the 1 case means comparing with "1", and a null hjf
     * matches no value.
     */
    private String hjf;    // 1: 合格证承诺
    private String ext2;    // 标签
    private String createHashcode;
    /**
     * Neither contact list has an initializer, so both stay null until set and must be
     * null-checked before iterating; contactList and list are separate fields, and setting one
     * leaves the other unchanged.
     */
    private ArrayList<Contact> contactList;
    private ArrayList<Contact> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    public String getCompNo() {
        return compNo;
    }

    public void setCompNo(String compNo) {
        this.compNo = compNo;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompPrincipal() {
        return compPrincipal;
    }

    public void setCompPrincipal(String compPrincipal) {
        this.compPrincipal = compPrincipal;
    }

    public String getCompPhone() {
        return compPhone;
    }

    public void setCompPhone(String compPhone) {
        this.compPhone = compPhone;
    }

    public String getCompAddress() {
        return compAddress;
    }

    public void setCompAddress(String compAddress) {
        this.compAddress = compAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getStepcode() {
        return stepcode;
    }

    public void setStepcode(String stepcode) {
        this.stepcode = stepcode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHjf() {
        return hjf;
    }

    public void setHjf(String hjf) {
        this.hjf = hjf;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getCreateHashcode() {
        return createHashcode;
    }

    public void setCreateHashcode(String createHashcode) {
        this.createHashcode = createHashcode;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * customer's contacts directly.
     */
    public ArrayList<Contact> getContactList() {
        return contactList;
    }

    public void setContactList(ArrayList<Contact> contactList) {
        this.contactList = contactList;
    }

    public ArrayList<Contact> getList() {
        return list;
    }

    public void setList(ArrayList<Contact> list) {
        this.list = list;
    }
}
