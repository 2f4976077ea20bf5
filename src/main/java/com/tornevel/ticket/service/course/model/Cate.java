/*
 * A node of a course category tree. childs holds the nested nodes, and pCategoryId holds the
 * parent's id as text. It is Serializable.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class Cate implements Serializable {
    private String categoryName;
    private String id;
    private String pCategoryId;
    private List<Cate> childs;


    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpCategoryId() {
        return pCategoryId;
    }

    public void setpCategoryId(String pCategoryId) {
        this.pCategoryId = pCategoryId;
    }

    public List<Cate> getChilds() {
        return childs;
    }

    public void setChilds(List<Cate> childs) {
        this.childs = childs;
    }

    /**
     * Creates the list on the first add, so a node that has no childs yet can still take children.
     * setChilds replaces the whole list instead.
     */
    public void addChilds(Cate child) {
        if (childs == null) {
            childs = new ArrayList<>();
        }
        childs.add(child);
    }
}
