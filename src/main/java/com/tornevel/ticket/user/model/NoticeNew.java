/*
 * Holds one notice as nine nullable strings, each with a plain getter and setter. As a
 * Serializable, it can be put whole into an Intent extra or a Bundle.
 */
package com.tornevel.ticket.user.model;

import java.io.Serializable;

/**
 * Filled by Gson from the server's JSON, so each field name matches its JSON key.
 */
public class NoticeNew implements Serializable {
    /**
     * Every value, time and state included, stays a String, so callers compare or parse it
     * themselves.
     */
    private String alert;
    private String time;
    private String state;
    /**
     * The underscore stays because the field name is the key; renaming the field would stop it
     * being filled.
     */
    private String notification_id;
    private String url;
    private String type;
    private String title;
    private String content;
    private String who;


    /**
     * Accessors keep no defaults, so a key absent from the JSON reads back as null.
     */
    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
}
