/*
 * Collects the data of one bill as a serializable bean whose fields are filled through setters and
 * read back through getters, with no checks or conversion. Besides its own identity, bill numbers,
 * contact and status text, it keeps a parallel set of o-prefixed fields plus oCerList. These sit
 * beside entityid, entitycode, entityname, manager, address, tel and cerList, so both sets can be
 * read from the same object. Amounts, counts and dates are all Strings, and jyMap holds further
 * key-value pairs as text.
 */
package com.tornevel.ticket.work.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 实体类
 *结算单据
 */
public class TicketOrder implements Serializable {
	//结算单据id
	private String id;
	//结算单据编号
	private String billNumber;

	/**
	 * inBillNumber and outBillNumber are independent of billNumber, and nothing here keeps the
	 * three consistent.
	 */
	private String inBillNumber;

	private String outBillNumber;
	
	private String address;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	//实体商户id
	private String entityid;
	//实体商户编码
	private String entitycode;
	private String deptid;
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getPsDate() {
		return psDate;
	}

	public void setPsDate(String psDate) {
		this.psDate = psDate;
	}

	public String getPersonCount() {
		return personCount;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

	/**
	 * No date format is enforced. The string is stored exactly as passed.
	 */
	private String psDate;

	private String personCount;
	//实体商户名称
	private String entityname;
	//联系人
	private String manager;
	//联系人手机
	private String tel;
	
	//分区
	private String fenqu;
	//结算总额
	private String totalMoney;
	//申请时间
	private String createtime;
	//申请人名称
	private String createuser;
	//结算状态
	private String checkstate;
	public String getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	
	/**
	 * Free text like the other status fields. No set of allowed values is checked here.
	 */
	private String ordertype;

	//金额 等 其它
	private HashMap<String,String> jyMap;
	/**
	 * Returns the live map, so puts and removes on the result change this order. It is null until
	 * setJyMap is called, so callers should check before reading keys.
	 */
	public HashMap<String,String> getJyMap() {
		return jyMap;
	}
	/**
	 * Stores the caller's map reference rather than a copy. Because it is a HashMap of Strings,
	 * Java serialization writes it along with its entries.
	 */
	public void setJyMap(HashMap<String,String> jyMap) {
		this.jyMap = jyMap;
	}
	
	//原因
	private String remark;
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	//详细单
	private String detail;
	//跟踪步骤
	private String stepcode;
	//已读未读
	private String readstate;

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Unlike DangKou, where ext is a list, here ext is a single String, so code shared between the
	 * two models cannot treat ext the same way.
	 */
	private String ext;
	//单据的的状态
	private String state;

	
	//货物种数
	private String goodscount;

	public String getInBillNumber() {
		return inBillNumber;
	}

	public void setInBillNumber(String inBillNumber) {
		this.inBillNumber = inBillNumber;
	}

	public String getOutBillNumber() {
		return outBillNumber;
	}

	public void setOutBillNumber(String outBillNumber) {
		this.outBillNumber = outBillNumber;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	/**
	 * Each o-prefixed field pairs with the unprefixed field of the same name, such as oentityid
	 * with entityid and otel with tel. The setters keep them apart, so updating one never touches
	 * the other.
	 */
	private String oentityid; //原实体商户id
	private String oentitycode; //原实体商户编码
	private String oentityname;//原实体商户名称
	private String omanager;	//原联系人
	private String oaddress;	//原地址
	private String otel;	//原手机
	
	/**
	 * Java serialization writes both lists with their elements, so every CustomerCert entry must
	 * be Serializable at run time. The getters return the stored lists directly, so changes made
	 * through them alter this object.
	 */
	private ArrayList<CustomerCert> cerList;
	private ArrayList<CustomerCert> oCerList;
	public ArrayList<CustomerCert> getCerList() {
		return cerList;
	}
	public void setCerList(ArrayList<CustomerCert> cerList) {
		this.cerList = cerList;
	}
	public ArrayList<CustomerCert> getoCerList() {
		return oCerList;
	}
	public void setoCerList(ArrayList<CustomerCert> oCerList) {
		this.oCerList = oCerList;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getEntityid() {
		return entityid;
	}
	public void setEntityid(String entityid) {
		this.entityid = entityid;
	}
	public String getEntitycode() {
		return entitycode;
	}
	public void setEntitycode(String entitycode) {
		this.entitycode = entitycode;
	}
	public String getEntityname() {
		return entityname;
	}
	public void setEntityname(String entityname) {
		this.entityname = entityname;
	}
	
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}
	
	public String getFenqu() {
		return fenqu;
	}
	public void setFenqu(String fenqu) {
		this.fenqu = fenqu;
	}

	
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	
	public String getCreateuser() {
		return createuser;
	}
	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}
	
	public String getCheckstate() {
		return checkstate;
	}
	public void setCheckstate(String checkstate) {
		this.checkstate = checkstate;
	}
	
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	public String getStepcode() {
		return stepcode;
	}
	public void setStepcode(String stepcode) {
		this.stepcode = stepcode;
	}
	
	public String getReadstate() {
		return readstate;
	}
	public void setReadstate(String readstate) {
		this.readstate = readstate;
	}
	
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public String getGoodscount() {
		return goodscount;
	}
	public void setGoodscount(String goodscount) {
		this.goodscount = goodscount;
	}
	
	public String getOentityid() {
		return oentityid;
	}
	public void setOentityid(String oentityid) {
		this.oentityid = oentityid;
	}
	public String getOentitycode() {
		return oentitycode;
	}
	public void setOentitycode(String oentitycode) {
		this.oentitycode = oentitycode;
	}
	public String getOentityname() {
		return oentityname;
	}
	public void setOentityname(String oentityname) {
		this.oentityname = oentityname;
	}
	public String getOmanager() {
		return omanager;
	}
	public void setOmanager(String omanager) {
		this.omanager = omanager;
	}
	public String getOaddress() {
		return oaddress;
	}
	public void setOaddress(String oaddress) {
		this.oaddress = oaddress;
	}
	public String getOtel() {
		return otel;
	}
	public void setOtel(String otel) {
		this.otel = otel;
	}
	/**
	 * Money is kept as text. Summing or comparing totals requires parsing, and the caller must
	 * handle a null or non-numeric value.
	 */
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	
}
