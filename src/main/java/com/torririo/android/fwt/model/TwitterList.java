/*
 * Holds one message record as a row of an ORMLite table whose key, TwitterID, comes from the
 * caller instead of being generated. Two objects with the same TwitterID therefore map to the same
 * row. The class has no logic beyond getters, setters and a toString that lists every field.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 视频资讯数据模型(通讯)
 * 
 */
public class TwitterList {
	/**
	 * Primary key taken from the object, not generated; an unset int is 0, so objects built with
	 * the no-argument constructor all share key 0 until setTwitterID is called.
	 */
	@DatabaseField(id = true)
	private int TwitterID; // 通讯ID
	/**
	 * Indexed so that queries filtering or ordering on PostTime can use the index; it is stored as
	 * text, so any ordering on it is by string comparison.
	 */
	@DatabaseField(index = true)
	private String PostTime; // 发送时间
	@DatabaseField
	private String AddName; // 发送人
	@DatabaseField
	private String HeadPhoto; // 头像图片地址
	@DatabaseField
	private String Originator; // 联系人名称
	@DatabaseField
	private String Photo; // 发送图片储存路径
	@DatabaseField
	private String Content; // 通讯内容
	@DatabaseField
	private String Media; // 发送语音文件储存路径
	@DatabaseField
	private String PageUrl; //网页地址

	/**
	 * Required by ORMLite to create an object before filling it from a row.
	 */
	public TwitterList() {
		super();
	}

	public TwitterList(int twitterID, String postTime, String addName,
			String headPhoto, String originator, String photo, String content,
			String media, String pageUrl) {
		super();
		TwitterID = twitterID;
		PostTime = postTime;
		AddName = addName;
		HeadPhoto = headPhoto;
		Originator = originator;
		Photo = photo;
		Content = content;
		Media = media;
		PageUrl = pageUrl;
	}

	public String getAddName() {
		return AddName;
	}

	public String getContent() {
		return Content;
	}

	public String getHeadPhoto() {
		return HeadPhoto;
	}

	public String getMedia() {
		return Media;
	}

	public String getOriginator() {
		return Originator;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public String getPhoto() {
		return Photo;
	}

	public String getPostTime() {
		return PostTime;
	}

	public int getTwitterID() {
		return TwitterID;
	}

	public void setAddName(String addName) {
		AddName = addName;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setHeadPhoto(String headPhoto) {
		HeadPhoto = headPhoto;
	}

	public void setMedia(String media) {
		Media = media;
	}

	public void setOriginator(String originator) {
		Originator = originator;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setTwitterID(int twitterID) {
		TwitterID = twitterID;
	}

	@Override
	public String toString() {
		return "TwitterList [TwitterID=" + TwitterID + ", PostTime="
				+ PostTime + ", AddName=" + AddName + ", HeadPhoto="
				+ HeadPhoto + ", Originator=" + Originator + ", Photo=" + Photo
				+ ", Content=" + Content + ", Media=" + Media + ", PageUrl="
				+ PageUrl + "]";
	}


	
}
