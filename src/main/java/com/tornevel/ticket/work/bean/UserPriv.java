/*
 * Node of a tree: string attributes plus subList, a list of further UserPriv nodes, so one
 * instance can carry a whole nested hierarchy. The class neither builds nor checks that tree.
 * subList starts null and holds whatever list reference the caller sets, so a recursive walk must
 * handle a null subList at every level. The class does not implement Serializable.
 */
package com.tornevel.ticket.work.bean;

import java.util.ArrayList;

public class UserPriv {
    private String usgrId;
    private String usmeId;
    private String nodeName;
    private String usmeName;
    private String systemId;
    private String usfuLinkPath;

    /**
     * This id is stored separately from subList. Nothing in this class links it to another node or
     * uses it to fill subList.
     */
    private String usmeUperId;
    /**
     * The value is held as text, so String.compareTo places "10" before "9". Parse it before
     * comparing values numerically.
     */
    private String usmeMenuOrder;
    private String usmeIscd;
    private String iconClass;

    public ArrayList<UserPriv> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<UserPriv> subList) {
        this.subList = subList;
    }

    private ArrayList<UserPriv> subList;

    public String getUsmeId() {
        return usmeId;
    }

    public void setUsmeId(String usmeId) {
        this.usmeId = usmeId;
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



    public String getUsmeUperId() {
        return usmeUperId;
    }

    public void setUsmeUperId(String usmeUperId) {
        this.usmeUperId = usmeUperId;
    }

    public String getUsmeMenuOrder() {
        return usmeMenuOrder;
    }

    public void setUsmeMenuOrder(String usmeMenuOrder) {
        this.usmeMenuOrder = usmeMenuOrder;
    }

    public String getUsmeIscd() {
        return usmeIscd;
    }

    public void setUsmeIscd(String usmeIscd) {
        this.usmeIscd = usmeIscd;
    }

    public String getIconClass() {
        return iconClass;
    }

    public void setIconClass(String iconClass) {
        this.iconClass = iconClass;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getUsgrId() {
        return usgrId;
    }

    public void setUsgrId(String usgrId) {
        this.usgrId = usgrId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
}
