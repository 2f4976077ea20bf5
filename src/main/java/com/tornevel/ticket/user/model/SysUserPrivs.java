/*
 * Holds one privilege entry as six strings with plain accessors; nothing here validates or
 * converts them, and absent keys stay null.
 */
package com.tornevel.ticket.user.model;

import java.io.Serializable;

/**
 * Filled by Gson from the server's JSON, so each field name matches its JSON key.
 */
public class SysUserPrivs implements Serializable {
    private String iconClass;
    private String usmeName;
    private String usfuLinkPath;
    /**
     * A String, so ids must be compared with equals, since == compares references.
     */
    private String usmeId;
    private String nodeName;
    /**
     * A String, so ordering by it directly compares text: "10" sorts before "9" unless it is
     * parsed first.
     */
    private String usmeMenuOrder;


    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getUsmeName() {
        return usmeName;
    }

    public void setUsmeName(String usmeName) {
        this.usmeName = usmeName;
    }

    public String getUsfuLinkPath() {
        return usfuLinkPath;
    }

    public void setUsfuLinkPath(String usfuLinkPath) {
        this.usfuLinkPath = usfuLinkPath;
    }

    public String getUsmeId() {
        return usmeId;
    }

    public void setUsmeId(String usmeId) {
        this.usmeId = usmeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getUsmeMenuOrder() {
        return usmeMenuOrder;
    }

    public void setUsmeMenuOrder(String usmeMenuOrder) {
        this.usmeMenuOrder = usmeMenuOrder;
    }
}
