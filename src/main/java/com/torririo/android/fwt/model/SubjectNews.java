/*
 * Stores one topic as an ORMLite row keyed by a caller-supplied topicID. parentID holds another
 * topic's ID and is declared with a column default of "0". A boolean read flag sits beside the
 * descriptive fields. The accessors pass every value through without checks, so times and URLs
 * stay raw strings.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class SubjectNews {

	@DatabaseField(id = true)
	private String topicID;//专题id
	@DatabaseField
	private String topicName;//专题名称
	@DatabaseField
	private String topicIntro;//专题简介
	@DatabaseField
	private String topicThempic;//专题主题图地址
	@DatabaseField
	private String topicTime;//发表时间
	@DatabaseField
	private String topicSource;//来源
	@DatabaseField
	private String pageUrl;//专题页面地址
	/**
	 * The "0" default belongs to the column definition. In Java this field is still null on a
	 * newly built object until it is set.
	 */
	@DatabaseField(defaultValue="0")
	private String parentID;//父级id
	/**
	 * Java initialises this to false, so a topic built with the no-argument constructor starts out
	 * unread.
	 */
	@DatabaseField
	private boolean read;
	
	public SubjectNews() {
		super();
	}
	
	/**
	 * Arguments map one for one onto the fields, with read last. No value is checked.
	 */
	public SubjectNews(String topicID, String topicName, String topicIntro,
			String topicThempic, String topicTime, String topicSource,
			String pageUrl, String parentID, boolean read) {
		super();
		this.topicID = topicID;
		this.topicName = topicName;
		this.topicIntro = topicIntro;
		this.topicThempic = topicThempic;
		this.topicTime = topicTime;
		this.topicSource = topicSource;
		this.pageUrl = pageUrl;
		this.parentID = parentID;
		this.read = read;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getParentID() {
		return parentID;
	}

	public String getTopicID() {
		return topicID;
	}

	public String getTopicIntro() {
		return topicIntro;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicSource() {
		return topicSource;
	}

	public String getTopicThempic() {
		return topicThempic;
	}

	public String getTopicTime() {
		return topicTime;
	}

	/**
	 * Named isRead rather than getRead, following the JavaBeans form for a boolean.
	 */
	public boolean isRead() {
		return read;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setTopicID(String topicID) {
		this.topicID = topicID;
	}

	public void setTopicIntro(String topicIntro) {
		this.topicIntro = topicIntro;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicSource(String topicSource) {
		this.topicSource = topicSource;
	}

	public void setTopicThempic(String topicThempic) {
		this.topicThempic = topicThempic;
	}

	public void setTopicTime(String topicTime) {
		this.topicTime = topicTime;
	}

	@Override
	public String toString() {
		// Prints read as true or false, and prints unset strings as null.
		return "SubjectNews [topicID=" + topicID + ", topicName=" + topicName
				+ ", topicIntro=" + topicIntro + ", topicThempic="
				+ topicThempic + ", topicTime=" + topicTime + ", topicSource="
				+ topicSource + ", pageUrl=" + pageUrl + ", parentID="
				+ parentID + ", read=" + read + "]";
	}

	
}
