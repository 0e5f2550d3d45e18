/*
 * Maps one leader profile to an ORMLite table keyed by LeaderID, with RegionID indexed so that
 * profiles can be selected per region. Most columns are free-text strings copied as given. OrderBy
 * is the only int column besides the key, and it is written either as an int through the
 * constructor or as text through setOrderBy, which parses it. There is no int setter, so code that
 * holds a number must pass it through the constructor or as a string.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class LeaderInfo {

	@DatabaseField(id = true)
	private int LeaderID; // 领导人ID
	@DatabaseField(index = true)
	private String RegionID;// 领导人地区ID
	@DatabaseField
	private String LeaderName;// 领导人姓名
	@DatabaseField
	private String Sex;// 性别
	@DatabaseField
	private String Education;// 学历
	@DatabaseField
	private String Nation;// 民族
	@DatabaseField
	private String PoliticalFace;// 政治面貌
	@DatabaseField
	private String Mobile;// 手机号码
	@DatabaseField
	private String HomeMobile;// 办公电话
	@DatabaseField
	private String Job;// 分管工作
	@DatabaseField
	private String PersonalRsume;// 个人简历
	@DatabaseField
	private String PositionRsume;// 岗位简介
	@DatabaseField
	private String PhotoUrl;// 头像路径
	@DatabaseField
	private String PostTime;// 更新时间
	/**
	 * Defaults to 0 and, as an int, cannot be null; a null or blank argument to setOrderBy leaves
	 * it unchanged rather than resetting it.
	 */
	@DatabaseField
	private int OrderBy;// 排序

	public LeaderInfo() {
		super();
	}

	/**
	 * Takes orderBy as an int, unlike setOrderBy, so this path does no parsing.
	 */
	public LeaderInfo(int leaderID, String regionID, String leaderName,
			String sex, String education, String nation,
			String politicalFace, String mobile, String homeMobile, String job,
			String personalRsume, String positionRsume, String photoUrl,
			String postTime, int orderBy) {
		super();
		LeaderID = leaderID;
		RegionID = regionID;
		LeaderName = leaderName;
		Sex = sex;
		Education = education;
		Nation = nation;
		PoliticalFace = politicalFace;
		Mobile = mobile;
		HomeMobile = homeMobile;
		Job = job;
		PersonalRsume = personalRsume;
		PositionRsume = positionRsume;
		PhotoUrl = photoUrl;
		PostTime = postTime;
		OrderBy = orderBy;
	}

	public String getEducation() {
		return Education;
	}

	public String getHomeMobile() {
		return HomeMobile;
	}

	public String getJob() {
		return Job;
	}

	public int getLeaderID() {
		return LeaderID;
	}

	public String getLeaderName() {
		return LeaderName;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getNation() {
		return Nation;
	}

	public int getOrderBy() {
		return OrderBy;
	}

	public String getPersonalRsume() {
		return PersonalRsume;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public String getPoliticalFace() {
		return PoliticalFace;
	}

	public String getPositionRsume() {
		return PositionRsume;
	}

	public String getPostTime() {
		return PostTime;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getSex() {
		return Sex;
	}

	public void setEducation(String education) {
		Education = education;
	}

	public void setHomeMobile(String homeMobile) {
		HomeMobile = homeMobile;
	}

	public void setJob(String job) {
		Job = job;
	}

	public void setLeaderID(int leaderID) {
		LeaderID = leaderID;
	}

	public void setLeaderName(String leaderName) {
		LeaderName = leaderName;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setNation(String nation) {
		Nation = nation;
	}

	/**
	 * Parses the text into OrderBy only when it is non-null and not blank, so null, "" or "  "
	 * keep the previous value. The untrimmed string goes to Integer.parseInt, so "3" stores 3,
	 * while " 3" or "abc" throws NumberFormatException.
	 */
	public void setOrderBy(String orderBy) {
		if (orderBy != null && orderBy.trim().length() > 0) {
			OrderBy = Integer.parseInt(orderBy);
		}
	}

	public void setPersonalRsume(String personalRsume) {
		PersonalRsume = personalRsume;
	}

	public void setPhotoUrl(String photoUrl) {
		PhotoUrl = photoUrl;
	}

	public void setPoliticalFace(String politicalFace) {
		PoliticalFace = politicalFace;
	}

	public void setPositionRsume(String positionRsume) {
		PositionRsume = positionRsume;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	/**
	 * Prints all fifteen fields, with OrderBy as its int value.
	 */
	@Override
	public String toString() {
		return "LeaderInfo [LeaderID=" + LeaderID + ", RegionID=" + RegionID
				+ ", LeaderName=" + LeaderName + ", Sex=" + Sex
				+ ", Education=" + Education + ", Nation=" + Nation
				+ ", PoliticalFace=" + PoliticalFace + ", Mobile=" + Mobile
				+ ", HomeMobile=" + HomeMobile + ", Job=" + Job
				+ ", PersonalRsume=" + PersonalRsume + ", PositionRsume="
				+ PositionRsume + ", PhotoUrl=" + PhotoUrl + ", PostTime="
				+ PostTime + ", OrderBy=" + OrderBy + "]";
	}
}
