package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class Cate implements Serializable {
    private String categoryName;
    private String id;
    private String childs;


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

    public String getChilds() {
        return childs;
    }

    public void setChilds(String childs) {
        this.childs = childs;
    }
}
