/*
 * Element names for a BusinessInfo record. The add time and approval state names use underscores
 * ("Add_Time"), unlike "AddTime" in EventListTag and DocumentInfoTag.
 */
package com.torririo.android.fwt.xml.tag;

public class BusinessInfoTag {
	public static final String TAG_BUSINESS_INFO = "BusinessInfo";
	public static final String TAG_SN = "SN";
	public static final String TAG_TOPIC = "Topic";
	public static final String TAG_REGION_NAME = "RegionName";
	public static final String TAG_ADD_TIME = "Add_Time";
	public static final String TAG_APPROVAL_STATE = "Approval_State";

	private BusinessInfoTag() {
	}
}
