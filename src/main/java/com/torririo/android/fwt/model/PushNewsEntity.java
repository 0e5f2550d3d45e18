/*
 * Carries one push message as plain fields with no database mapping, unlike the annotated models
 * beside it. Values come in through the full constructor or the setters and go out unchanged
 * through the getters. Nothing is parsed, so PostTime stays text. A single int field,
 * NewsIDORversionCode, holds either a news ID or an app version code, and nothing in this class
 * records which one a given instance carries.
 */
package com.torririo.android.fwt.model;

public class PushNewsEntity {

	private String TargetRegion;// 目标用户所属地区
	private String TargetUser;// 目标用户
	private String RegionName;// 单位隶属于某地区名称
	/**
	 * An int code whose values are not interpreted here. It is 0 on an object made with the
	 * no-argument constructor.
	 */
	private int PushClassID;// 消息类型
	/**
	 * A shared int field, so it reads 0 when unset and cannot hold an identifier that is not a
	 * number.
	 */
	private int NewsIDORversionCode;// 新闻/新版app版本号
	private String Title;// 标题
	private String Intro;// 摘要
	private String Source;// 来源
	private String Content;// 内容
	/**
	 * A String, unlike the int PushClassID, so the two type fields are kept separately and neither
	 * is derived from the other.
	 */
	private String ClassID;// 类型
	private String ClassName;// 类型名称
	/**
	 * Kept as the raw string received, so comparing two values compares text, not time.
	 */
	private String PostTime;// 发布时间
	private String Url;// 详情页面地址
	
	public PushNewsEntity() {
		super();
	}

	/**
	 * The two int arguments sit fourth and fifth, between strings. Swapping them, or swapping
	 * adjacent string arguments, still compiles, so their order must be kept.
	 */
	public PushNewsEntity(String targetRegion, String targetUser,
			String regionName, int pushClassID, int newsIDORversionCode,
			String title, String intro, String source, String content,
			String classID, String className, String postTime, String url) {
		super();
		TargetRegion = targetRegion;
		TargetUser = targetUser;
		RegionName = regionName;
		PushClassID = pushClassID;
		NewsIDORversionCode = newsIDORversionCode;
		Title = title;
		Intro = intro;
		Source = source;
		Content = content;
		ClassID = classID;
		ClassName = className;
		PostTime = postTime;
		Url = url;
	}

	public String getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getContent() {
		return Content;
	}

	public String getIntro() {
		return Intro;
	}

	public int getNewsIDORversionCode() {
		return NewsIDORversionCode;
	}

	public String getPostTime() {
		return PostTime;
	}

	public int getPushClassID() {
		return PushClassID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public String getSource() {
		return Source;
	}

	public String getTargetRegion() {
		return TargetRegion;
	}

	public String getTargetUser() {
		return TargetUser;
	}

	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return Url;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setIntro(String intro) {
		Intro = intro;
	}

	public void setNewsIDORversionCode(int newsIDORversionCode) {
		NewsIDORversionCode = newsIDORversionCode;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setPushClassID(int pushClassID) {
		PushClassID = pushClassID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setSource(String source) {
		Source = source;
	}

	public void setTargetRegion(String targetRegion) {
		TargetRegion = targetRegion;
	}

	public void setTargetUser(String targetUser) {
		TargetUser = targetUser;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@Override
	public String toString() {
		// Includes Content in full, so a long message body makes this string long. Unset fields
		// print as null.
		return "PushNewsEntity [TargetRegion=" + TargetRegion
				+ ", TargetUser=" + TargetUser + ", RegionName=" + RegionName
				+ ", PushClassID=" + PushClassID + ", NewsIDORversionCode="
				+ NewsIDORversionCode + ", Title=" + Title + ", Intro=" + Intro
				+ ", Source=" + Source + ", Content=" + Content + ", ClassID="
				+ ClassID + ", ClassName=" + ClassName + ", PostTime="
				+ PostTime + ", Url=" + Url + "]";
	}

	
	
}
