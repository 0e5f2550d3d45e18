/*
 * Maps one group entry to an ORMLite table keyed by GroupID, with GroupGuid and UID indexed for
 * lookups by either value. All seven columns are Strings, including PeopleCount and lastPostTime,
 * so no numeric or date parsing happens here and values are stored as given.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class GroupList {
	
	@DatabaseField(id=true)
	private String GroupID;
	@DatabaseField(index = true)
	private String GroupGuid;
	@DatabaseField
	private String GroupName;
	@DatabaseField
	private String PeopleCount;
	@DatabaseField
	private String lastSMSContent;
	/**
	 * The table column is declared with an empty-string default.
	 */
	@DatabaseField(defaultValue="")
	private String lastPostTime;
	@DatabaseField(index = true)
	private String UID;
	public GroupList() {
		super();
	}
	/**
	 * The uid parameter fills UID; the capitalised fields take their assignments without this.
	 * because their names differ from the parameters only in case.
	 */
	public GroupList(String groupID, String groupGuid, String groupName,
			String peopleCount, String lastSMSContent, String lastPostTime,
			String uid) {
		super();
		GroupID = groupID;
		GroupGuid = groupGuid;
		GroupName = groupName;
		PeopleCount = peopleCount;
		this.lastSMSContent = lastSMSContent;
		this.lastPostTime = lastPostTime;
		this.UID = uid;
	}
	public String getGroupGuid() {
		return GroupGuid;
	}
	public String getGroupID() {
		return GroupID;
	}
	public String getGroupName() {
		return GroupName;
	}
	public String getLastPostTime() {
		return lastPostTime;
	}
	public String getLastSMSContent() {
		return lastSMSContent;
	}
	public String getPeopleCount() {
		return PeopleCount;
	}
	public String getUID() {
		return UID;
	}
	public void setGroupGuid(String groupGuid) {
		GroupGuid = groupGuid;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public void setLastPostTime(String lastPostTime) {
		this.lastPostTime = lastPostTime;
	}
	public void setLastSMSContent(String lastSMSContent) {
		this.lastSMSContent = lastSMSContent;
	}
	public void setPeopleCount(String peopleCount) {
		PeopleCount = peopleCount;
	}
	public void setUID(String uid) {
		UID = uid;
	}
	@Override
	public String toString() {
		return "GroupList [GroupID=" + GroupID + ", GroupGuid=" + GroupGuid
				+ ", GroupName=" + GroupName + ", PeopleCount=" + PeopleCount
				+ ", lastSMSContent=" + lastSMSContent + ", lastPostTime="
				+ lastPostTime + ", UID=" + UID + "]";
	}

}
