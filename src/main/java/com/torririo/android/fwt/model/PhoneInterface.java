/*
 * Describes one configured application entry as an ORMLite row keyed by RegionID, holding its
 * codes and several endpoint URLs in columns named after the fields. Instances are filled either
 * by ORMLite through the no-argument constructor or by the thirteen-argument constructor. The
 * accessors pass values through unchanged. The enable flag is an int rather than a boolean, and it
 * is indexed so entries can be filtered on it without scanning.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class PhoneInterface { 
	/**
	 * A string primary key supplied by the caller, so any object carrying the same RegionID refers
	 * to the same row.
	 */
	@DatabaseField(id = true)
	private String RegionID;// 应用ID
	@DatabaseField
	private String RegionName;// 应用名称
	@DatabaseField
	private int Level;
	/**
	 * An int whose values are not interpreted in this class. On an object built without arguments
	 * it is 0.
	 */
	@DatabaseField(index = true)
	private int IsEnable;// 是否启用
	@DatabaseField
	private String ActCode;// 应用代码
	@DatabaseField
	private String ORGCode;// 组织机构代码
	@DatabaseField
	private String DepartmentId;// 单位ID
	/**
	 * The URL fields are plain strings with no format check, and any of them may be null.
	 */
	@DatabaseField
	private String NetUrl;// 网上申报接口地址
	@DatabaseField
	private String PsnsUrl;// 人社接口地址
	@DatabaseField
	private String ZswldjUrl;// 注税无忧登记接口地址
	@DatabaseField
	private String OtherUrl;// 其他接口地址
	@DatabaseField
	private String StateRegionID;// 主管地税局ID
	@DatabaseField
	private String sortLetters;// 名称拼音首字母
	
	public PhoneInterface() {
		super();
	}

	/**
	 * Nothing is validated, so null URLs or codes are stored exactly as passed. The arguments
	 * follow the field order one for one.
	 */
	public PhoneInterface(String regionID, String regionName, int level,
			int isEnable, String actCode, String oRGCode, String departmentId,
			String netUrl, String psnsUrl, String zswldjUrl, String otherUrl,
			String stateRegionID, String sortLetters) {
		super();
		RegionID = regionID;
		RegionName = regionName;
		Level = level;
		IsEnable = isEnable;
		ActCode = actCode;
		ORGCode = oRGCode;
		DepartmentId = departmentId;
		NetUrl = netUrl;
		PsnsUrl = psnsUrl;
		ZswldjUrl = zswldjUrl;
		OtherUrl = otherUrl;
		StateRegionID = stateRegionID;
		this.sortLetters = sortLetters;
	}

	public String getActCode() {
		return ActCode;
	}

	public String getDepartmentId() {
		return DepartmentId;
	}

	public int getIsEnable() {
		return IsEnable;
	}

	public int getLevel() {
		return Level;
	}

	public String getNetUrl() {
		return NetUrl;
	}

	public String getORGCode() {
		return ORGCode;
	}

	public String getOtherUrl() {
		return OtherUrl;
	}

	public String getPsnsUrl() {
		return PsnsUrl;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getStateRegionID() {
		return StateRegionID;
	}

	public String getZswldjUrl() {
		return ZswldjUrl;
	}

	public void setActCode(String actCode) {
		ActCode = actCode;
	}

	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}

	public void setIsEnable(int isEnable) {
		IsEnable = isEnable;
	}

	public void setLevel(int level) {
		Level = level;
	}

	public void setNetUrl(String netUrl) {
		NetUrl = netUrl;
	}

	public void setORGCode(String oRGCode) {
		ORGCode = oRGCode;
	}

	public void setOtherUrl(String otherUrl) {
		OtherUrl = otherUrl;
	}

	public void setPsnsUrl(String psnsUrl) {
		PsnsUrl = psnsUrl;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setStateRegionID(String stateRegionID) {
		StateRegionID = stateRegionID;
	}

	public void setZswldjUrl(String zswldjUrl) {
		ZswldjUrl = zswldjUrl;
	}

	@Override
	public String toString() {
		// Prints every URL in full, and shows null for any that is unset.
		return "PhoneInterface [RegionID=" + RegionID + ", RegionName="
				+ RegionName + ", Level=" + Level + ", IsEnable=" + IsEnable
				+ ", ActCode=" + ActCode + ", ORGCode=" + ORGCode
				+ ", DepartmentId=" + DepartmentId + ", NetUrl=" + NetUrl
				+ ", PsnsUrl=" + PsnsUrl + ", ZswldjUrl=" + ZswldjUrl
				+ ", OtherUrl=" + OtherUrl + ", StateRegionID=" + StateRegionID
				+ ", sortLetters=" + sortLetters + "]";
	}
	
	
	
	
	
}
