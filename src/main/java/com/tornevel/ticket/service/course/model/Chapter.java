/*
 * Holds one lesson node of a course outline together with its video and live-stream addresses.
 * Nodes form a tree through a child list that addChilds creates on first use. getChilds and
 * getList both return that same list, which stays null until a child is added or setList supplies
 * one. getPlayUrl is the only accessor that computes anything: it decides from videotype whether
 * to append the sign value to the stored play address.
 */
package com.tornevel.ticket.service.course.model;

import java.util.ArrayList;
import java.util.List;

public class Chapter {

	/**
	 * Starts false and changes only through setDo.
	 */
	private boolean isDo = false;
	private String id;// 课程课时id
	private String type;// 课时类型
	private String name;// 课时名称
	private String parentId;// 父id
	private String description;// 课时简介
	private String courseType;// 课程类别
	private String isTry;// 是否可以试听
	private String isHomeowork;// 是否有作业
	private long vedioLength;// 视频长度
	private String vedioStatus;// 视频状态
	private String playUrl;
	private String roomId;
	private String pullUrl;
	private String pushUrl;
	private String videotype;
	private int playbackProgress;
	private String isLastLesson;
	private String firstLessonId;
	private String nextLessonId;

	/**
	 * Creates the child list lazily, so a node that never gets children keeps a null list.
	 * Children keep the order they were added in, and the same node added twice appears twice.
	 */
	public void addChilds(Chapter c) {
		if (list == null) {
			list = new ArrayList<Chapter>();
		}
		list.add(c);
	}

	public int getPlaybackProgress() {
		return playbackProgress;
	}

	public void setPlaybackProgress(int playbackProgress) {
		this.playbackProgress = playbackProgress;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	/**
	 * Returns the same list as getList, not a copy, or null when no child was ever added, so
	 * callers must check for null before iterating.
	 */
	public List<Chapter> getChilds() {
		return list;
	}

	private ArrayList<Chapter> list;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getIsTry() {
		return isTry;
	}

	public void setIsTry(String isTry) {
		this.isTry = isTry;
	}

	public String getIsHomeowork() {
		return isHomeowork;
	}

	public void setIsHomeowork(String isHomeowork) {
		this.isHomeowork = isHomeowork;
	}

	public long getVedioLength() {
		return vedioLength;
	}

	public void setVedioLength(long vedioLength) {
		this.vedioLength = vedioLength;
	}

	public String getVedioStatus() {
		return vedioStatus;
	}

	public void setVedioStatus(String vedioStatus) {
		this.vedioStatus = vedioStatus;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}

	public ArrayList<Chapter> getList() {
		return list;
	}

	/**
	 * Replaces the child list wholesale; later addChilds calls append to whatever list was passed
	 * here.
	 */
	public void setList(ArrayList<Chapter> list) {
		this.list = list;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public boolean isDo() {
		return isDo;
	}

	public void setDo(boolean isDo) {
		this.isDo = isDo;
	}

	/**
	 * Only the exact string "0" in videotype returns playUrl unchanged. Any other value, including
	 * null, adds the sign as a query parameter, e.g. playUrl "a/b" with sign "x" gives
	 * "a/b?sign=x".
	 */
	public String getPlayUrl() {
		if ("0".equals(videotype)) {
			return playUrl;
		} else {
			return playUrl + "?sign=" + sign;
		}
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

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

	private String sign;

}
