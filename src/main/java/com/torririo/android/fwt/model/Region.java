/*
 * Holds one organisation's profile as an ORMLite row: contact details, Wi-Fi name and password,
 * intro texts, a theme image address and posting data. The generated ID is the primary key, while
 * RegionID is only indexed, so more than one row can carry the same RegionID unless the writing
 * code prevents it. Apart from ID, every field is a string passed through unchanged by the
 * accessors. toString prints every field together, the Wi-Fi password included.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class Region {
	
	/**
	 * Assigned by the database when the row is created, and null on a fresh object before that.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID;// ID
	/**
	 * The unit identifier used for lookups. It is indexed but not unique, so a query by it may
	 * return several rows.
	 */
	@DatabaseField(index = true)
	private String RegionID;// 单位ID
	@DatabaseField
	private String RegionName;// 单位名称
	@DatabaseField
	private String RegionEmail;// 单位邮箱
	@DatabaseField
	private String RegionTel;// 单位电话
	@DatabaseField
	private String RegionFax;// 单位传真
	@DatabaseField
	private String RegionAddress;// 单位地址
	/**
	 * The Wi-Fi name and password are ordinary string columns, returned as stored by their
	 * getters.
	 */
	@DatabaseField
	private String RegionWiFiName;// 单位Wifi账号
	@DatabaseField
	private String RegionWiFiPassWord;// 单位Wifi密码
	@DatabaseField
	private String RegionContent;// 单位简介
	@DatabaseField
	private String RegionIntro;// 首页说明
	@DatabaseField
	private String ThemeImgUrl;// 单位主题图地址
	/**
	 * A string, not a date type, so any ordering by it is textual.
	 */
	@DatabaseField
	private String PostTime;// 发表时间
	/**
	 * Stored and returned as given, with no format applied in this class.
	 */
	@DatabaseField
	private String PostCode;
	
	public Region() {
		super();
	}

	/**
	 * Takes fourteen arguments that match the fields one for one, all strings except the first.
	 * With so many adjacent String parameters, swapping two of them still compiles.
	 */
	public Region(Integer iD, String regionID, String regionName,
			String regionEmail, String regionTel, String regionFax,
			String regionAddress, String regionWiFiName,
			String regionWiFiPassWord, String regionContent,
			String regionIntro, String themeImgUrl, String postTime,
			String postCode) {
		super();
		ID = iD;
		RegionID = regionID;
		RegionName = regionName;
		RegionEmail = regionEmail;
		RegionTel = regionTel;
		RegionFax = regionFax;
		RegionAddress = regionAddress;
		RegionWiFiName = regionWiFiName;
		RegionWiFiPassWord = regionWiFiPassWord;
		RegionContent = regionContent;
		RegionIntro = regionIntro;
		ThemeImgUrl = themeImgUrl;
		PostTime = postTime;
		PostCode = postCode;
	}

	public Integer getID() {
		return ID;
	}

	public String getPostCode() {
		return PostCode;
	}

	public String getPostTime() {
		return PostTime;
	}

	public String getRegionAddress() {
		return RegionAddress;
	}

	public String getRegionContent() {
		return RegionContent;
	}

	public String getRegionEmail() {
		return RegionEmail;
	}

	public String getRegionFax() {
		return RegionFax;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionIntro() {
		return RegionIntro;
	}

	public String getRegionName() {
		return RegionName;
	}
	
	public String getRegionTel() {
		return RegionTel;
	}

	public String getRegionWiFiName() {
		return RegionWiFiName;
	}

	public String getRegionWiFiPassWord() {
		return RegionWiFiPassWord;
	}

	public String getThemeImgUrl() {
		return ThemeImgUrl;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setPostCode(String postCode) {
		PostCode = postCode;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRegionAddress(String regionAddress) {
		RegionAddress = regionAddress;
	}

	public void setRegionContent(String regionContent) {
		RegionContent = regionContent;
	}

	public void setRegionEmail(String regionEmail) {
		RegionEmail = regionEmail;
	}

	public void setRegionFax(String regionFax) {
		RegionFax = regionFax;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionIntro(String regionIntro) {
		RegionIntro = regionIntro;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	
	public void setRegionTel(String regionTel) {
		RegionTel = regionTel;
	}

	public void setRegionWiFiName(String regionWiFiName) {
		RegionWiFiName = regionWiFiName;
	}

	public void setRegionWiFiPassWord(String regionWiFiPassWord) {
		RegionWiFiPassWord = regionWiFiPassWord;
	}

	public void setThemeImgUrl(String themeImgUrl) {
		ThemeImgUrl = themeImgUrl;
	}

	@Override
	public String toString() {
		// Writes the Wi-Fi password and the long intro texts into the result, and shows null for
		// unset fields.
		return "Region [ID=" + ID + ", RegionID=" + RegionID + ", RegionName="
				+ RegionName + ", RegionEmail=" + RegionEmail + ", RegionTel="
				+ RegionTel + ", RegionFax=" + RegionFax + ", RegionAddress="
				+ RegionAddress + ", RegionWiFiName=" + RegionWiFiName
				+ ", RegionWiFiPassWord=" + RegionWiFiPassWord
				+ ", RegionContent=" + RegionContent + ", RegionIntro="
				+ RegionIntro + ", ThemeImgUrl=" + ThemeImgUrl + ", PostTime="
				+ PostTime + ", PostCode=" + PostCode + "]";
	}
	
	
}
