/*
 * Holds one course's detail: its URL, type, name and description, prices, study and lesson counts,
 * and nested teacher, organisation and last-history objects. Flags are mixed types. isStudy and
 * isFav are ints that read 0 when unset, while isDiscount, isZhibo, isPay and isOver are text that
 * reads null. Each flag has to be compared in its own type. Ids for teacher and organisation sit
 * beside the nested objects, so either can be read. It is Serializable, which requires Teacher,
 * Org and LastHistory to be Serializable as well.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

/**
 * Filled by Gson from the course service's JSON, so each field name matches its JSON key.
 */
public class CourseDetail implements Serializable {
    private String courseUrl;
    /**
     * An int flag, 0 when unset, unlike the text flags further down.
     */
    private int isStudy;
    private String id;
    private String courseType;
    private LastHistory lastHistory;
    private String teacherId;
    private int isFav;
    private String courseName;
    private String courseDescription;
    /**
     * Text flag, null when unset, so compare it with equals rather than ==.
     */
    private String isDiscount;
    /**
     * Both prices are kept as text. Parse them before any arithmetic or comparison, and handle
     * null.
     */
    private String coursePrice;
    private String discountPrice;
    private String orgId;
    /**
     * Nested object that may be null while teacherId is set. Check it before reading name or
     * isFollow.
     */
    private Teacher teacher;
    private Org org;
    private String isZhibo;
    private String isPay;
    /**
     * These count fields are text, so parse them before doing any arithmetic.
     */
    private String studyNumber;
    private String trainDays;
    private String studyCount;
    private String isOver;
    private String lessonNumber;


    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public LastHistory getLastHistory() {
        return lastHistory;
    }

    public void setLastHistory(LastHistory lastHistory) {
        this.lastHistory = lastHistory;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public Org getOrg() {
        return org;
    }

    public void setOrg(Org org) {
        this.org = org;
    }

    public String getIsZhibo() {
        return isZhibo;
    }

    public void setIsZhibo(String isZhibo) {
        this.isZhibo = isZhibo;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public String getStudyNumber() {
        return studyNumber;
    }

    public void setStudyNumber(String studyNumber) {
        this.studyNumber = studyNumber;
    }

    public String getTrainDays() {
        return trainDays;
    }

    public void setTrainDays(String trainDays) {
        this.trainDays = trainDays;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public String getIsOver() {
        return isOver;
    }

    public void setIsOver(String isOver) {
        this.isOver = isOver;
    }

    public String getLessonNumber() {
        return lessonNumber;
    }

    public void setLessonNumber(String lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    /** The course's organisation as the detail reply nests it. */
    public static class Org implements Serializable {
        /**
         * The only field Org carries. Its id lives in the outer orgId.
         */
        private String orgName;

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
