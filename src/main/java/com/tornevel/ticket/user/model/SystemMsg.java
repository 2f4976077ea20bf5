/*
 * Holds one system message as five strings with plain accessors and no logic; absent keys stay
 * null.
 */
package com.tornevel.ticket.user.model;

import java.io.Serializable;

/**
 * Filled by Gson from the server's JSON, so each field name matches its JSON key.
 */
public class SystemMsg implements Serializable {
    private String content;
    /**
     * Kept as text; a check on it must use equals, since == compares references.
     */
    private String readFlag;
    private String id;
    private String title;
    /**
     * Unparsed text, so ordering by it is only chronological if the server's format happens to
     * sort that way.
     */
    private String sendTime;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
