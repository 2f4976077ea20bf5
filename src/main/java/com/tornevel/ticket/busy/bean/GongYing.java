/*
 * Plain data holder for one supply offer: private fields with a getter and setter each, with no
 * logic, so values are stored and returned exactly as given. Quantity, unit price, coordinates and
 * times are kept as strings, and the id and counters as boxed Long. Any of them can therefore be
 * null, and numeric use needs parsing or a null check first.
 */
package com.tornevel.ticket.busy.bean;

/**
 * 供应信息 (one supply offer), as the back end sends it.
 */
public class GongYing {
	/**
	 * Boxed, so it stays null until set.
	 */
	private Long id;// 编号
	private String ptypeId;// 商品大类id
	private String ptypeName;// 商品大类名称
	private String proname;// 商品名称
	private String guige;// 商品规格
	/**
	 * Held as text, so it must be parsed before any calculation; parsing null or "" throws
	 * NumberFormatException.
	 */
	private String shuliang;// 商品数量
	private String danwei;// 商品数量单位
	/**
	 * Also text. For example, parsing "12.5" with Double.parseDouble gives 12.5, and quantity
	 * times price is computed by the caller.
	 */
	private String danjia;// 单价
	private String addressCode;// 所在地区code
	private String address;// 详细地址
	private String detail;// 详细内容
	/**
	 * Every path sits in one string, so callers split on commas to get each image.
	 */
	private String imgfiles;// 图片地址，逗号分隔
	private String createtime;// 创建时间
	private String updatetime;// 更新时间
	/**
	 * Latitude and longitude are both strings and are set separately, so a location needs both to
	 * be present and parsed.
	 */
	private String latitude;// 纬度
	private String longitude;// 经度
	/**
	 * Boxed counters: null until set, and unboxing null into a long throws NullPointerException.
	 */
	private Long viewCount;// 浏览数
	private Long lianxiCount;// 联系数
	private String userRealName;// 发布者姓名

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

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getGuige() {
		return guige;
	}

	public void setGuige(String guige) {
		this.guige = guige;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getDanwei() {
		return danwei;
	}

	public void setDanwei(String danwei) {
		this.danwei = danwei;
	}

	public String getDanjia() {
		return danjia;
	}

	public void setDanjia(String danjia) {
		this.danjia = danjia;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Returns the raw comma-joined string with no splitting.
	 */
	public String getImgfiles() {
		return imgfiles;
	}

	public void setImgfiles(String imgfiles) {
		this.imgfiles = imgfiles;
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

	/**
	 * May return null, so check it before doing arithmetic.
	 */
	public Long getViewCount() {
		return viewCount;
	}

	public void setViewCount(Long viewCount) {
		this.viewCount = viewCount;
	}

	public Long getLianxiCount() {
		return lianxiCount;
	}

	public void setLianxiCount(Long lianxiCount) {
		this.lianxiCount = lianxiCount;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

}
