/*
 * Maps one notice to an ORMLite table keyed by the int ID, and stores its text, region id, region
 * name and time as strings. Rows are read through the no-argument constructor; the five-argument
 * constructor and the setters assign fields directly, with no checks.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class Notice {
	/**
	 * 生活管家总通告
	 */
	@DatabaseField(id=true)
	private int ID;
	@DatabaseField
	private String content;
	@DatabaseField
	private String regionID;
	@DatabaseField
	private String regionName;
	@DatabaseField
	private String time;
	public Notice() {
		super();
	}
	/**
	 * The iD parameter fills ID; the other parameters share their fields' names, which is why
	 * those lines use this.
	 */
	public Notice(int iD, String content, String regionID, String regionName,
			String time) {
		super();
		ID = iD;
		this.content = content;
		this.regionID = regionID;
		this.regionName = regionName;
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public int getID() {
		return ID;
	}
	public String getRegionID() {
		return regionID;
	}
	public String getRegionName() {
		return regionName;
	}
	public String getTime() {
		return time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public void setTime(String time) {
		this.time = time;
	}
	@Override
	public String toString() {
		return "Notice [ID=" + ID + ", content=" + content + ", regionID="
				+ regionID + ", regionName=" + regionName + ", time=" + time
				+ "]";
	}
	
}
