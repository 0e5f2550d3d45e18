/*
 * Holds one event record as an ORMLite-mapped row whose primary key ID is generated by the
 * database. SN and RegionId are indexed, so queries on either column can use an index. The other
 * fields are plain stored columns, read and written through getters and setters.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

//事件对象
public class EventList {

	/**
	 * With generatedId, the database assigns this value when the row is created, and ORMLite
	 * writes it back into the field. The boxed Integer lets the field be null before the first
	 * insert.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID;
	
	@DatabaseField(index = true)
	private String SN;
	
	@DatabaseField
	private String EventName;
	
	@DatabaseField
	private String PublishUserName;
	
	@DatabaseField
	private String ResponseUserName;
	
	@DatabaseField
	private String RegionName;
	
	/**
	 * An int status code; the code gives its values no meaning or range.
	 */
	@DatabaseField
	private int EventStatus;
	
	@DatabaseField
	private String AddTime;
	
	@DatabaseField(index = true)
	private String RegionId;
	
	/**
	 * ORMLite needs this constructor to create rows reflectively.
	 */
	public EventList() {
	}

	/**
	 * Takes the generated key as its first argument. An unsaved event can carry null here, since
	 * the database fills ID on create.
	 */
	public EventList(Integer ID, String SN, String EventName,
			String PublishUserName, String ResponseUserName, String RegionName,
			int EventStatus, String AddTime, String RegionId) {
		super();
		this.ID = ID;
		this.SN = SN;
		this.EventName = EventName;
		this.PublishUserName = PublishUserName;
		this.ResponseUserName = ResponseUserName;
		this.RegionName = RegionName;
		this.EventStatus = EventStatus;
		this.AddTime = AddTime;
		this.RegionId = RegionId;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getEventName() {
		return EventName;
	}

	public int getEventStatus() {
		return EventStatus;
	}

	public Integer getID() {
		return ID;
	}

	public String getPublishUserName() {
		return PublishUserName;
	}

	public String getRegionId() {
		return RegionId;
	}

	public String getRegionName() {
		return RegionName;
	}

	public String getResponseUserName() {
		return ResponseUserName;
	}

	public String getSN() {
		return SN;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setEventName(String eventName) {
		EventName = eventName;
	}

	public void setEventStatus(int eventStatus) {
		EventStatus = eventStatus;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setPublishUserName(String publishUserName) {
		PublishUserName = publishUserName;
	}

	public void setRegionId(String regionId) {
		RegionId = regionId;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setResponseUserName(String responseUserName) {
		ResponseUserName = responseUserName;
	}

	public void setSN(String sN) {
		SN = sN;
	}

	@Override
	public String toString() {
		return "EventList [ID=" + ID + ", SN=" + SN + ", EventName="
				+ EventName + ", PublishUserName=" + PublishUserName
				+ ", ResponseUserName=" + ResponseUserName + ", RegionName="
				+ RegionName + ", EventStatus=" + EventStatus + ", AddTime="
				+ AddTime + ", RegionId=" + RegionId + "]";
	}

	
	
}
