/*
 * Maps one group message record to an ORMLite table keyed by SMSID, and ties it to a group through
 * the GroupID string and to a sender through SendUserID and SendUserName. UID is indexed so that
 * records can be fetched per UID, while GroupID has no index. SendTime is kept as a String, so any
 * ordering by it follows the text, not a parsed time.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class GroupSMSList {//群发短信表
	
	@DatabaseField(id=true)
	private String SMSID;
	@DatabaseField
	private String GroupID;
	@DatabaseField
	private String SMSContent;
	@DatabaseField
	private String SendUserID;
	@DatabaseField
	private String SendUserName;
	@DatabaseField
	private String SendTime;//发短信时间
	@DatabaseField(index = true)
	private String UID;
	
	public GroupSMSList() {
		super();
	}
	/**
	 * Parameter names such as sMSID differ from the fields only in case, which lets each
	 * assignment leave out this.; all seven values are stored as given, with no checks.
	 */
	public GroupSMSList(String sMSID, String groupID, String sMSContent,
			String sendUserID, String sendUserName, String sendTime, String uid) {
		super();
		SMSID = sMSID;
		GroupID = groupID;
		SMSContent = sMSContent;
		SendUserID = sendUserID;
		SendUserName = sendUserName;
		SendTime = sendTime;
		UID = uid;
	}
	public String getGroupID() {
		return GroupID;
	}
	public String getSMSContent() {
		return SMSContent;
	}
	public String getSMSID() {
		return SMSID;
	}
	public String getSendTime() {
		return SendTime;
	}
	public String getSendUserID() {
		return SendUserID;
	}
	public String getSendUserName() {
		return SendUserName;
	}
	public String getUID() {
		return UID;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public void setSMSContent(String sMSContent) {
		SMSContent = sMSContent;
	}
	public void setSMSID(String sMSID) {
		SMSID = sMSID;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public void setSendUserID(String sendUserID) {
		SendUserID = sendUserID;
	}
	public void setSendUserName(String sendUserName) {
		SendUserName = sendUserName;
	}
	public void setUID(String uid) {
		UID = uid;
	}
	@Override
	public String toString() {
		return "GroupSMSList [SMSID=" + SMSID + ", GroupID=" + GroupID
				+ ", SMSContent=" + SMSContent + ", SendUserID=" + SendUserID
				+ ", SendUserName=" + SendUserName + ", SendTime=" + SendTime
				+ ", UID=" + UID + "]";
	}

}
