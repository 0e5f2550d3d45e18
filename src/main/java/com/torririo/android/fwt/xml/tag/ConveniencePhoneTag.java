/*
 * Element names for a UsefulNumbersInfo record with region, phone, email, address and post code
 * fields.
 */
package com.torririo.android.fwt.xml.tag;

public class ConveniencePhoneTag {
	/**
	 * The value is "UsefulNumbersInfo"; only the string value matters when element names are
	 * matched.
	 */
	public static final String TAG_USERFUL_NUMBERS_INFO = "UsefulNumbersInfo";
	public static final String TAG_REGION_ID = "RegionID";
	public static final String TAG_REGION_NAME = "RegionName";
	public static final String TAG_MOBILE = "Mobile";
	public static final String TAG_HOME_MOBILE = "HomeMobile";	
	public static final String TAG_EMAIL = "Email";
	public static final String TAG_ADDRESS = "Address";
	public static final String TAG_POST_TIME = "PostTime";
	public static final String TAG_POST_CODE = "PostCode";
	
	private ConveniencePhoneTag() {
	}
}
