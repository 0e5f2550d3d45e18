/*
 * Stores one contact entry (phone numbers, address, email, post code) per row of an ORMLite table.
 * Rows are keyed by a database-generated ID and indexed on RegionID so that entries can be looked
 * up by region. Beyond the constructors, the class has only one-line getters and setters and a
 * toString.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 实用电话数据模型
 */
public class UsefulNumbersInfo {
	/**
	 * Null on a new object until the database assigns it at insert time.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID; // 自增主键
	/**
	 * Index only, not unique, so several rows may share one RegionID.
	 */
	@DatabaseField(index = true)
	private String RegionID; // 区域id
	@DatabaseField
	private String RegionName; // 区域名称
	@DatabaseField
	private String Mobile; // 手机号码
	@DatabaseField
	private String HomeMobile; // 住宅号码
	@DatabaseField
	private String Address; // 联系地址
	@DatabaseField
	private String Email; // 邮箱
	@DatabaseField
	private String PostCode; // 邮政编码
	@DatabaseField
	private String PostTime; // 发布时间

	/**
	 * ORMLite calls this to make an empty object before copying column values into its fields.
	 */
	public UsefulNumbersInfo() {
		super();
	}

	/**
	 * Assigns the arguments in order with no checks, so a null string argument is stored as a NULL
	 * column.
	 */
	public UsefulNumbersInfo(Integer iD, String regionID, String regionName,
			String mobile, String homeMobile, String address, String email,
			String postCode, String postTime) {
		super();
		ID = iD;
		RegionID = regionID;
		RegionName = regionName;
		Mobile = mobile;
		HomeMobile = homeMobile;
		Address = address;
		Email = email;
		PostCode = postCode;
		PostTime = postTime;
	}

	public String getAddress() {
		return Address;
	}

	public String getEmail() {
		return Email;
	}

	public String getHomeMobile() {
		return HomeMobile;
	}

	public Integer getID() {
		return ID;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getPostCode() {
		return PostCode;
	}

	public String getPostTime() {
		return PostTime;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setHomeMobile(String homeMobile) {
		HomeMobile = homeMobile;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setPostCode(String postCode) {
		PostCode = postCode;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	@Override
	public String toString() {
		return "UsefulNumbersInfo [ID=" + ID + ", RegionID=" + RegionID
				+ ", RegionName=" + RegionName + ", Mobile=" + Mobile
				+ ", HomeMobile=" + HomeMobile + ", Address=" + Address
				+ ", Email=" + Email + ", PostCode=" + PostCode + ", PostTime="
				+ PostTime + "]";
	}


	
}
