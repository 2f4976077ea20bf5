/*
 * Plain data holder for one cooperation post: private fields with a getter and setter each, with
 * no checks. The region code and region name, and the type id and type name, are separate fields
 * set on their own, so nothing here keeps each pair consistent. Coordinates and times are strings,
 * while the id and view count are boxed Long and may be null.
 */
package com.tornevel.ticket.busy.bean;

/**
 * 合作信息 (one cooperation post), as the back end sends it.
 */
public class HeZuo {
	private Long id;// 编号
	private String ptypeId;// 商品大类id
	private String ptypeName;// 商品大类名称
	/**
	 * Holds the code as text, so compare it to "1" or "2" as strings, unlike the int type that
	 * CooperationType uses.
	 */
	private String htype;// 合作类型：1=寻客户，2=寻供应商
	/**
	 * Set independently of stepcodename; changing one does not update the other.
	 */
	private String stepcode;// 地区code
	private String stepcodename;// 地区名称
	private String decription;// 合作要求
	private String mainImage;// 发布者机构主图
	private String compName;// 发布者机构名称
	private String createtime;// 创建时间
	private String updatetime;// 更新时间
	/**
	 * Both coordinates are strings and must be parsed before use as numbers.
	 */
	private String latitude;// 纬度
	private String longitude;// 经度
	/**
	 * Boxed, so it is null until set; unboxing null throws.
	 */
	private Long viewCount;// 浏览数

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPtypeId() {
		return ptypeId;
	}

	public void setPtypeId(String ptypeId) {
		this.ptypeId = ptypeId;
	}

	public String getPtypeName() {
		return ptypeName;
	}

	public void setPtypeName(String ptypeName) {
		this.ptypeName = ptypeName;
	}

	public String getHtype() {
		return htype;
	}

	/**
	 * Stores any string without checking it against the two known codes.
	 */
	public void setHtype(String htype) {
		this.htype = htype;
	}

	public String getStepcode() {
		return stepcode;
	}

	public void setStepcode(String stepcode) {
		this.stepcode = stepcode;
	}

	public String getStepcodename() {
		return stepcodename;
	}

	public void setStepcodename(String stepcodename) {
		this.stepcodename = stepcodename;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Long getViewCount() {
		return viewCount;
	}

	public void setViewCount(Long viewCount) {
		this.viewCount = viewCount;
	}

}
