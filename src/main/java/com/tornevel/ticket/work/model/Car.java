/*
 * Holds one vehicle as plain data: plate and driving licence numbers, the driver's name and
 * mobile, the next inspection date, its images and a remark, all Strings that start null.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;

/**
 * A vehicle (车辆) of the company.
 */
public class Car implements Serializable {
	private String id;
	private String plateNumber;	// 车牌号
	private String drivingNumber;	// 行驶证号
	private String userRealName;	// 司机
	private String userMobile;
	/**
	 * The date is text, so comparing it with today needs parsing, and string order matches date
	 * order only if all values share one padded format.
	 */
	private String nextCheckDate;	// 下次年检
	private String carImg;	// 图片, 逗号分隔
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getDrivingNumber() {
		return drivingNumber;
	}

	public void setDrivingNumber(String drivingNumber) {
		this.drivingNumber = drivingNumber;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getNextCheckDate() {
		return nextCheckDate;
	}

	public void setNextCheckDate(String nextCheckDate) {
		this.nextCheckDate = nextCheckDate;
	}

	/**
	 * Returns the joined string exactly as stored; no splitting happens in this class.
	 */
	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
