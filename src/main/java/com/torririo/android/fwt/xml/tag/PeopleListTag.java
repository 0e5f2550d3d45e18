/*
 * Element names for a PeopleList record: person id, group id, name, sex, nationality, birthday,
 * GUID and mobile number. The private constructor blocks instances.
 */
package com.torririo.android.fwt.xml.tag;

public class PeopleListTag {
	public static final String TAG_PEOPLE_LIST = "PeopleList";
	public static final String TAG_PEOPLE_ID = "PeopleID";
	public static final String TAG_GROUP_ID = "GroupID";
	public static final String TAG_PEOPLE_NAME = "PeopleName";
	public static final String TAG_SEX = "Sex";
	public static final String TAG_NATIONALITY = "Nationality";	
	public static final String TAG_BIRTHDAY = "Birthday";
	public static final String TAG_PEOPLE_GUID = "PeopleGuid";
	public static final String TAG_MOBILE = "Mobile";
		
	private PeopleListTag() {
	}
	
}
