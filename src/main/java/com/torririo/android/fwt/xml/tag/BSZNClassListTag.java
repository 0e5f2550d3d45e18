/*
 * Element names for a BSZNClassList record and its fields, kept as constants; the private
 * constructor prevents instances.
 */
package com.torririo.android.fwt.xml.tag;

public class BSZNClassListTag {

	public static final String TAG_BSZN_CLASS_LIST = "BSZNClassList";
	public static final String TAG_CLASS_ID = "ClassID";
	public static final String TAG_CLASS_NAME = "ClassName";
	public static final String TAG_CREATE_TIME = "CreateTime";
	public static final String TAG_REGION_ID = "RegionID";
	public static final String TAG_CLASS_INTRO = "ClassIntro";

	private BSZNClassListTag() {
	}
}
