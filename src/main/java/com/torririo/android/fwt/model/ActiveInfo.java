/*
 * ORMLite-mapped activity record keyed by ActiveID, holding text fields and a read flag. All times
 * are stored as strings, so any ordering or comparison on them is textual. ORMLite fills instances
 * through the no-argument constructor and the fields, while the full constructor serves objects
 * built by hand.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 活动信息类
 */
public class ActiveInfo {

	/**
	 * id = true makes ActiveID a supplied primary key rather than a generated one. An unset value
	 * is 0, so two unset records would share one key.
	 */
	@DatabaseField(id = true)
	private int ActiveID;

	/**
	 * No columnName is given, so ORMLite names each column after its field, and renaming a field
	 * here renames the stored column.
	 */
	@DatabaseField
	private String ActiveName;

	@DatabaseField
	private String StartTime;

	@DatabaseField
	private String EndTime;

	@DatabaseField
	private String UserName;

	@DatabaseField
	private String PostTime;

	@DatabaseField
	private String Originator;

	@DatabaseField
	private String Content;

	@DatabaseField
	private String ActiveIntro;

	@DatabaseField
	private String PageUrl;

	@DatabaseField
	private boolean Read;

	public ActiveInfo() {
		super();
	}

	/**
	 * @param activeID
	 * @param activeName
	 * @param startTime
	 * @param endTime
	 * @param userName
	 * @param postTime
	 * @param originator
	 * @param content
	 * @param activeIntro
	 * @param pageUrl
	 * @param read
	 */
	public ActiveInfo(int activeID, String activeName, String startTime,
			String endTime, String userName, String postTime,
			String originator, String content, String activeIntro,
			String pageUrl, boolean read) {
		// Assigns every argument in declaration order. Nine of the eleven parameters are strings,
		// so swapping two of them compiles without complaint.
		super();
		ActiveID = activeID;
		ActiveName = activeName;
		StartTime = startTime;
		EndTime = endTime;
		UserName = userName;
		PostTime = postTime;
		Originator = originator;
		Content = content;
		ActiveIntro = activeIntro;
		PageUrl = pageUrl;
		Read = read;
	}

	public int getActiveID() {
		return ActiveID;
	}

	public String getActiveIntro() {
		return ActiveIntro;
	}

	public String getActiveName() {
		return ActiveName;
	}

	public String getContent() {
		return Content;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getOriginator() {
		return Originator;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public String getPostTime() {
		return PostTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getUserName() {
		return UserName;
	}

	public boolean isRead() {
		return Read;
	}

	public void setActiveID(int activeID) {
		ActiveID = activeID;
	}

	public void setActiveIntro(String activeIntro) {
		ActiveIntro = activeIntro;
	}

	public void setActiveName(String activeName) {
		ActiveName = activeName;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public void setOriginator(String originator) {
		Originator = originator;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRead(boolean read) {
		Read = read;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * Prints all eleven fields, Content in full, so the output can be long.
	 */
	@Override
	public String toString() {
		return "ActiveInfo [ActiveID=" + ActiveID + ", ActiveName="
				+ ActiveName + ", StartTime=" + StartTime + ", EndTime="
				+ EndTime + ", UserName=" + UserName + ", PostTime=" + PostTime
				+ ", Originator=" + Originator + ", Content=" + Content
				+ ", ActiveIntro=" + ActiveIntro + ", PageUrl=" + PageUrl
				+ ", Read=" + Read + "]";
	}

}
