/*
 * Element names for a GroupSMSList record: message id, group id, sender id and name, message text
 * and send time.
 */
package com.torririo.android.fwt.xml.tag;

public class GroupSMSListTag {
	public static final String TAG_GROUP_SMS_LIST = "GroupSMSList";
	public static final String TAG_SMS_ID = "SMSID";
	public static final String TAG_GROUP_ID = "GroupID";
	public static final String TAG_SEND_USER_ID = "SendUserID";
	public static final String TAG_SEND_USER_NAME = "SendUserName";
	public static final String TAG_SMS_CONTENT = "SMSContent";
	public static final String TAG_SEND_TIME = "SendTime";
	
	private GroupSMSListTag() {
	}
}
