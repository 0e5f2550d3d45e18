/*
 * Element names Category, Status, Body and Address, held as constants in a class that cannot be
 * instantiated.
 */
package com.torririo.android.fwt.xml.tag;

public class SoftUpdateTag {
	public static final String TAG_CATEGORY = "Category";
	public static final String TAG_STATUS = "Status";
	public static final String TAG_BODY = "Body";
	public static final String TAG_ADDRESS = "Address";

	
	private SoftUpdateTag() {
	}
}
