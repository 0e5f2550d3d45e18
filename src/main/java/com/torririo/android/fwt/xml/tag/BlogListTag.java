/*
 * Element names for BlogList records. TAG_BLOG_LIST names each record, and the other constants
 * name child fields such as BlogID and BlogTitle.
 */
package com.torririo.android.fwt.xml.tag;

public class BlogListTag {
	public static final String TAG_BLOG_LIST = "BlogList";
	public static final String TAG_BLOG_ID = "BlogID";
	public static final String TAG_BLOG_TITLE = "BlogTitle";
	public static final String TAG_ADD_NAME = "AddName";
	public static final String TAG_PAGE_URL = "PageUrl";
	public static final String TAG_POST_TIME = "PostTime";
	public static final String TAG_BLOG_INTRO = "BlogIntro";
	public static final String TAG_ORIGINATOR = "Originator";
	public static final String TAG_CONTENT = "Content";
	
	/**
	 * Private, so the class only carries constants.
	 */
	private BlogListTag() {
	}
}
