/*
 * Holds one course order's detail with flat fields: course, teacher and organisation ids and
 * names, and two prices. CourseDetail instead nests Teacher and Org objects. Every field is text
 * and reads null when unset. It is Serializable for passing between screens.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class ZywOrderDetail implements Serializable {
    private String teacherName;

    private String courseId;
    private String courseName;
    private String orgId;
    private String teacherId;
    private String orgName;

    /**
     * Both prices are text. Compare or subtract them only after parsing, and allow for null.
     */
    private String courseOldPrice;
    private String price;


    public String getCourseOldPrice() {
        return courseOldPrice;
    }

    public void setCourseOldPrice(String courseOldPrice) {
        this.courseOldPrice = courseOldPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
