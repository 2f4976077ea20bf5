/*
 * Holds a department identifier and display name as two Strings, both null until set; the setters
 * keep whatever is passed, including null or empty text.
 */
package com.tornevel.ticket.work.bean;

import java.io.Serializable;

/**
 * A department of the company (部门).
 */
public class Dept implements Serializable {
    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
