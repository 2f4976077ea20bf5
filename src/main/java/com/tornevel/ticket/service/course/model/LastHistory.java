/*
 * Records where a user last stopped in a course: the lesson, the playback point, play counts and
 * first/last play times, plus links to the first and next lesson. It is Serializable so an
 * instance can be passed or stored as a whole, and it holds no logic beyond accessors. Times are
 * kept as strings and are neither parsed nor checked here.
 */
package com.tornevel.ticket.service.course.model;

import java.io.Serializable;

public class LastHistory implements Serializable {

	private String id;// id
	private String userId;// 用户id
	private String courseId;// 课程id
	private String lessonId;// 课时id
	/**
	 * An int playback point, while vedioLength is a long; nothing here bounds it by the video
	 * length.
	 */
	private int lastPlayCount;// 最后一次播放时间点
	private String lastPlayTime;// 最后一次播放时间
	private int playCount;// 播放次 数
	private String firstPlayTime;// 第一次播放时间
	private String lessonName;
	private long vedioLength;
	
	public String getFirstLessonId() {
		return firstLessonId;
	}

	public void setFirstLessonId(String firstLessonId) {
		this.firstLessonId = firstLessonId;
	}

	public String getNextLessonId() {
		return nextLessonId;
	}

	public void setNextLessonId(String nextLessonId) {
		this.nextLessonId = nextLessonId;
	}

	public String getIsLastLesson() {
		return isLastLesson;
	}

	public void setIsLastLesson(String isLastLesson) {
		this.isLastLesson = isLastLesson;
	}

	/**
	 * Declared after their accessors but ordinary instance fields like the rest; they carry the
	 * same names as the lesson-navigation fields in Chapter.
	 */
	private String firstLessonId;
	private String nextLessonId;
	private String isLastLesson;
	
	public long getVedioLength() {
		return vedioLength;
	}

	public void setVedioLength(long vedioLength) {
		this.vedioLength = vedioLength;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public int getLastPlayCount() {
		return lastPlayCount;
	}

	public void setLastPlayCount(int lastPlayCount) {
		this.lastPlayCount = lastPlayCount;
	}

	public String getLessonId() {
		return lessonId;
	}

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public String getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(String lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	public String getFirstPlayTime() {
		return firstPlayTime;
	}

	public void setFirstPlayTime(String firstPlayTime) {
		this.firstPlayTime = firstPlayTime;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

}
