/*
 * Element names for a BusinessStatistics record holding start and end business counts.
 */
package com.torririo.android.fwt.xml.tag;

public class BusinessStateListTag {
	public static final String TAG_BUSINESS_LIST = "BusinessStatistics";
	public static final String TAG_STARTCOUNT = "StartBusinessCount";
	public static final String TAG_ENDCOUNT = "EndBusinessCount";
	
	private BusinessStateListTag() {
	}
}
