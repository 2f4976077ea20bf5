/*
 * Holds one stall record as a serializable bean. Every scalar attribute is a String with a plain
 * getter and setter, and ext carries a list of DangKouCert objects. No setter validates, trims or
 * converts its argument, so whatever text a caller passes, including null, is stored and later
 * returned unchanged. All fields start as null because the class relies on the implicit
 * no-argument constructor, so readers must null-check any attribute that was never set.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DangKou implements Serializable {
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this object's ext. It is null until setExt is called.
	 */
	public ArrayList<DangKouCert> getExt() {
		return ext;
	}
	/**
	 * Keeps the caller's list reference, so later edits the caller makes to that list show up
	 * here. Passing null clears ext.
	 */
	public void setExt(ArrayList<DangKouCert> ext) {
		this.ext = ext;
	}
	public String getCompMode() {
		return compMode;
	}
	public void setCompMode(String compMode) {
		this.compMode = compMode;
	}
	private String imagePath;
	/**
	 * When this object goes through Java serialization the list is written with its elements, so
	 * every entry must be Serializable at run time or writing fails with NotSerializableException.
	 */
	private ArrayList<DangKouCert> ext;  //证件ArrayList
	
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	
								
	private String   birthday; //法人生日
	private String   cameraNumber; //摄像头编号
	/**
	 * Codes are kept as text, so comparisons must use the strings "1" and "2" rather than numbers.
	 * Any other value, or null, is accepted as is.
	 */
	private String   cardType; //1-身份证，2-营业执照
	private String   chandi;
	private String   compMode; //归属商业公司
	private String   hashcode; //档口hashcode
	private String   id; //档口编号
	private String   isSelfCheckOrg; //是否系统自查单位
	private String   address; //社会联系地址
	private String   phashcode; //供应商hashcode
	private String   qrurl; //二维码地址
	/**
	 * Stored as text, not as a number. Callers that count or compare must parse it and handle null
	 * or non-numeric values themselves.
	 */
	private String   selfCheckCount; //系统自查不合格次数
	private String   stallContact; //档口联系人
	private String   stallContactPhone; //联系人电话
	private String   stallContactPic; //联系人照片
	private String   stallContactSex; //联系人性别
	/**
	 * A String, not a boolean, so the open state depends on whatever text the caller stored. Null
	 * means it was never set.
	 */
	private String   isOpen; //档口开张
	private String   stallName; //档口名（中文）
	private String   stallNo; //档号
	private String   stallPosition; //档口位置描述
	private String   stallProducts; //主要经营品类
	private String   stallType; //档口类型
	private String   star; //档口星级
	private String   zhaopaiName; //使用招牌名
	private String   remark; //备注
	public String getStar() {
		return star;
	}
	public void setStar(String star) {
		this.star = star;
	}
	
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCameraNumber() {
		return cameraNumber;
	}
	public void setCameraNumber(String cameraNumber) {
		this.cameraNumber = cameraNumber;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getHashcode() {
		return hashcode;
	}
	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsSelfCheckOrg() {
		return isSelfCheckOrg;
	}
	public void setIsSelfCheckOrg(String isSelfCheckOrg) {
		this.isSelfCheckOrg = isSelfCheckOrg;
	}
	public String getPhashcode() {
		return phashcode;
	}
	public void setPhashcode(String phashcode) {
		this.phashcode = phashcode;
	}
	public String getQrurl() {
		return qrurl;
	}
	public void setQrurl(String qrurl) {
		this.qrurl = qrurl;
	}
	public String getSelfCheckCount() {
		return selfCheckCount;
	}
	public void setSelfCheckCount(String selfCheckCount) {
		this.selfCheckCount = selfCheckCount;
	}
	public String getStallContact() {
		return stallContact;
	}
	public void setStallContact(String stallContact) {
		this.stallContact = stallContact;
	}
	public String getStallContactPhone() {
		return stallContactPhone;
	}
	public void setStallContactPhone(String stallContactPhone) {
		this.stallContactPhone = stallContactPhone;
	}
	public String getStallContactPic() {
		return stallContactPic;
	}
	public void setStallContactPic(String stallContactPic) {
		this.stallContactPic = stallContactPic;
	}
	public String getStallContactSex() {
		return stallContactSex;
	}
	public void setStallContactSex(String stallContactSex) {
		this.stallContactSex = stallContactSex;
	}
	public String getStallName() {
		return stallName;
	}
	public void setStallName(String stallName) {
		this.stallName = stallName;
	}
	public String getStallNo() {
		return stallNo;
	}
	public void setStallNo(String stallNo) {
		this.stallNo = stallNo;
	}
	public String getStallPosition() {
		return stallPosition;
	}
	public void setStallPosition(String stallPosition) {
		this.stallPosition = stallPosition;
	}
	public String getStallProducts() {
		return stallProducts;
	}
	public void setStallProducts(String stallProducts) {
		this.stallProducts = stallProducts;
	}
	public String getStallType() {
		return stallType;
	}
	public void setStallType(String stallType) {
		this.stallType = stallType;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getChandi() {
		return chandi;
	}
	public void setChandi(String chandi) {
		this.chandi = chandi;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getZhaopaiName() {
		return zhaopaiName;
	}
	public void setZhaopaiName(String zhaopaiName) {
		this.zhaopaiName = zhaopaiName;
	}

}
