/*
 * Forms one node of a product type tree: each node holds its id, name and parent id, and keeps its
 * sub types as a list of the same class.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product type (产品类型); childs are its sub types.
 */
public class ProType implements Serializable {
    private String ptypeId;
    private String ptypeName;
    private String parentId;
    /**
     * Starts as an empty list, so a newly built node can be iterated without a null check, but
     * setChilds can still replace it with null.
     */
    private ArrayList<ProType> childs = new ArrayList<>();

    public String getPtypeId() {
        return ptypeId;
    }

    public void setPtypeId(String ptypeId) {
        this.ptypeId = ptypeId;
    }

    public String getPtypeName() {
        return ptypeName;
    }

    public void setPtypeName(String ptypeName) {
        this.ptypeName = ptypeName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the live list, so adding to it changes this node's subtree in place.
     */
    public ArrayList<ProType> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<ProType> childs) {
        this.childs = childs;
    }
}
