/*
 * Carries the summary of one course as shown in listings: name, image address, organisation and
 * teacher, price strings, status flags and a few counters. It is a plain mutable holder with no
 * logic. Prices, the lesson count text and the yes/no flags are kept as strings exactly as
 * received, while the counters are ints that default to 0 until set.
 */
package com.tornevel.ticket.service.course.model;

public class Course {
	/**
	 * id and courseId are two separate fields with their own accessors; nothing here keeps them in
	 * step, so callers must use whichever one the data source fills.
	 */
	private String id;// 课程ID
	private String courseId;// 课程id
	private String courseName;// 课程名称
	private String courseUrl;// 课程图片
	private String orgName;// 机构名称
	private String teacherName;// 教师名称
	/**
	 * Text form of the lesson count, separate from the int lessonCount below; this class never
	 * synchronises the two.
	 */
	private String lessons;// 课时数
	private String isOver;// 课程是否已经结束
	private String isPay;// 课程是否已付费
	/**
	 * Prices are strings, so any arithmetic or comparison needs parsing by the caller.
	 */
	private String coursePrice;// 课程价格
	private String discountPrice;// 优惠价格
	private String isZhibo; // 是否直播

	private int studyNumber;// 学习人数
	private int trainDays;// 训练天数

	private int enrolNum; // 报名人数
	private int students; //学习人数

	private String courseType;// 课程类别
	
	/**
	 * Explicitly 0 until setLessonCount is called, the same as the default of the other int
	 * counters.
	 */
	private int lessonCount = 0;

	public int getLessonCount() {
		return lessonCount;
	}

	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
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

	public String getCourseUrl() {
		return courseUrl;
	}

	public void setCourseUrl(String courseUrl) {
		this.courseUrl = courseUrl;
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

	public String getLessons() {
		return lessons;
	}

	public void setLessons(String lessons) {
		this.lessons = lessons;
	}

	public String getIsOver() {
		return isOver;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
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

	public String getIsZhibo() {
		return isZhibo;
	}

	public void setIsZhibo(String isZhibo) {
		this.isZhibo = isZhibo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStudyNumber() {
		return studyNumber;
	}

	public void setStudyNumber(int studyNumber) {
		this.studyNumber = studyNumber;
	}

	public int getEnrolNum() {
		return enrolNum;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public int getTrainDays() {
		return trainDays;
	}

	public void setTrainDays(int trainDays) {
		this.trainDays = trainDays;
	}

	public void setEnrolNum(int enrolNum) {
		this.enrolNum = enrolNum;
	}
}
