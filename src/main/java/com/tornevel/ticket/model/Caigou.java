/*
 * Plain data holder for one listing: private fields with a getter and setter each, fixed defaults
 * for the flag and counters, and a toString that prints every field. No method validates, converts
 * or derives any value, so callers are responsible for keeping the fields consistent.
 */
package com.tornevel.ticket.model;

public class Caigou {
	private Long id;// 编号
	private String ptypeId;// 商品大类id
	private String ptypeName;// 商品大类名称
	private String procode;// 商品代码
	private String proname;// 商品名称
	private String guige;// 商品规格
	/**
	 * Quantity is kept as a String, so no arithmetic or unit handling is done on it here.
	 */
	private String shuliang;// 商品数量
	private String danwei;// 商品数量单位
	private String chandi;// 产地
	/**
	 * Both prices are boxed Doubles that may be null, and no ordering between the minimum and
	 * maximum is checked in this class.
	 */
	private Double minJiage;// 最小成交价格
	private Double maxJiage;// 最大成交价格
	private String detail;// 详细内容
	/**
	 * Defaults to 1 and, being an int, can never be null.
	 */
	private int showPhonenumber = 1;// 是否显示电话
	private String imgfiles;// 图片地址
	private String videofiles;// 视频地址
	private String createtime;// 创建时间
	/**
	 * Field initialisers run in declaration order and createtime has no initialiser, so updatetime
	 * also starts null, and a later setCreatetime does not change it.
	 */
	private String updatetime = createtime;// 更新时间
	private String stepcode;// 节点code

	private String compId;//发布者机构id
	private String latitude; // 纬度
	private String longitude; //经度
	/**
	 * Both counters start at 0 rather than null, so a fresh object reports zero views and
	 * contacts; their setters accept null and would replace that.
	 */
	private Long viewCount = (long) 0;//浏览数
	private Long lianxiCount = (long) 0;//联系数
	/**
	 * Stored as a primitive defaulting to 0 even though its accessors use Integer.
	 */
	private int hot = 0;

	private String compName;// 发布者机构名称
	private String userName;// 发布者账号名称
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



	public String getChandi() {
		return chandi;
	}



	public void setChandi(String chandi) {
		this.chandi = chandi;
	}



	public Double getMinJiage() {
		return minJiage;
	}



	public void setMinJiage(Double minJiage) {
		this.minJiage = minJiage;
	}



	public Double getMaxJiage() {
		return maxJiage;
	}



	public void setMaxJiage(Double maxJiage) {
		this.maxJiage = maxJiage;
	}



	public String getDetail() {
		return detail;
	}



	public void setDetail(String detail) {
		this.detail = detail;
	}



	public int getShowPhonenumber() {
		return showPhonenumber;
	}



	public void setShowPhonenumber(int showPhonenumber) {
		this.showPhonenumber = showPhonenumber;
	}



	public String getImgfiles() {
		return imgfiles;
	}



	public void setImgfiles(String imgfiles) {
		this.imgfiles = imgfiles;
	}



	public String getVideofiles() {
		return videofiles;
	}



	public void setVideofiles(String videofiles) {
		this.videofiles = videofiles;
	}



	public String getCreatetime() {
		return createtime;
	}



	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}



	public String getProcode() {
		return procode;
	}



	public void setProcode(String procode) {
		this.procode = procode;
	}



	public String getProname() {
		return proname;
	}



	public void setProname(String proname) {
		this.proname = proname;
	}



	public String getStepcode() {
		return stepcode;
	}



	public void setStepcode(String stepcode) {
		this.stepcode = stepcode;
	}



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
	 * Boxes the int, so the result is never null.
	 */
	public Integer getHot() {
		return hot;
	}



	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setHot(Integer hot) {
		this.hot = hot;
	}



	public String getCompId() {
		return compId;
	}



	public void setCompId(String compId) {
		this.compId = compId;
	}



	public String getUserName() {
		return userName;
	}



	public void setUserName(String userName) {
		this.userName = userName;
	}



	public String getUserRealName() {
		return userRealName;
	}



	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}



	public String getCompName() {
		return compName;
	}



	public void setCompName(String compName) {
		this.compName = compName;
	}



	/**
	 * 检查该条信息的必要条件是否齐全
	 * 
	 * @return error
	 */
	public String  check() {
		return null;
	}


	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	
	@Override
	public String toString() {
		// Every field appears, though not in declaration order (userName and userRealName come
		// before createtime), and string concatenation prints null fields as null.
		return "Caigou [id=" + id + ", ptypeId=" + ptypeId + ", ptypeName=" + ptypeName + ", procode=" + procode + ", proname="
				+ proname + ", guige=" + guige + ", shuliang=" + shuliang + ", danwei=" + danwei + ", chandi=" + chandi + ", minJiage="
				+ minJiage + ", maxJiage=" + maxJiage + ", detail=" + detail + ", showPhonenumber=" + showPhonenumber + ", imgfiles="
				+ imgfiles + ", videofiles=" + videofiles + ", userName=" + userName + ", userRealName=" + userRealName
				+ ", createtime=" + createtime + ", updatetime=" + updatetime + ", stepcode=" + stepcode + ", compId=" + compId 
				+ ", compName=" + compName + ", viewCount=" + viewCount + ", lianxiCount=" + lianxiCount + ", latitude=" + latitude +", longitude=" + longitude + ", hot=" + hot + "]";
	}



	
	
	
	
	
}
