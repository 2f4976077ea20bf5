/*
 * One purchasable version that holds its price choices twice. They come as raw JSON text in jfJson
 * and userJson, and as PayItem lists once decoded. The list fields start null and stay null until
 * their setters fill them, so read them only after decoding.
 */
package com.tornevel.ticket.my.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One purchasable version (getPayStand "pay"): jfJson and userJson are JSON texts of PayItem lists, decoded into jfJsonArray and userJsonArray by PayStepTwoActivity.
 */
public class PriceNew implements Serializable {

    private String version;
    private String versionName;
    private String jfJson;
    private String userJson;
    /**
     * Null until setJfJsonArray is called. The cnt of the chosen item is the value sent on to the
     * server.
     */
    private ArrayList<PayItem> jfJsonArray;
    /**
     * Filled from userJson in the same way and also null until set.
     */
    private ArrayList<PayItem> userJsonArray;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getJfJson() {
        return jfJson;
    }

    public void setJfJson(String jfJson) {
        this.jfJson = jfJson;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public ArrayList<PayItem> getJfJsonArray() {
        return jfJsonArray;
    }

    public void setJfJsonArray(ArrayList<PayItem> jfJsonArray) {
        this.jfJsonArray = jfJsonArray;
    }

    public ArrayList<PayItem> getUserJsonArray() {
        return userJsonArray;
    }

    public void setUserJsonArray(ArrayList<PayItem> userJsonArray) {
        this.userJsonArray = userJsonArray;
    }
}
