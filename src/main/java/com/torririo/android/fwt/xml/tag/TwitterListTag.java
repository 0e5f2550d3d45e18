/*
 * String names of the XML elements in a twitter list response, one constant per entry field; the
 * private constructor blocks creating instances.
 */
package com.torririo.android.fwt.xml.tag;

public class TwitterListTag {

	public final static String TAG_TWITTER_LIST = "TwitterList";
	
	public final static String TAG_TWITTER_ID = "TwitterID";
	
	public final static String TAG_ORIGINATOR = "Originator";
	
	public final static String TAG_HEAD_PHOTO = "HeadPhoto";
	
	public final static String TAG_ADD_NAME = "AddName";
	
	public final static String TAG_CONTENT = "Content";
	
	public final static String TAG_POST_TIME = "PostTime";
	
	public final static String TAG_MEDIA = "Media";
	
	public final static String TAG_PHOTO = "Photo";
	
	/**
	 * Same value as SubjectTag.TAG_PAGE_URL, but held as a separate constant.
	 */
	public final static String TAG_PAGE_URL = "PageUrl";

	private TwitterListTag(){}
}
