/*
 * Element names for a RegionList record with region id and name, a parent region id, and a
 * lowercase "status" field.
 */
package com.torririo.android.fwt.xml.tag;

public class RegionlistTag {
	public static final String TAG_REGION_LIST="RegionList";
	public static final String TAG_REGION_ID="RegionID";
	public static final String TAG_REGION_NAME="RegionName";
	public static final String TAG_PARENT_REGION_ID="ParentRegionID";
	public static final String TAG_STATUS="status";
}
