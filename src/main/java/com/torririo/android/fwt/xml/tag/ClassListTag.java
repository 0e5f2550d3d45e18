/*
 * Element names for a ClassList record, whose fields describe news items: ids, title, intro,
 * content, type, origin, image URLs and page URLs.
 */
package com.torririo.android.fwt.xml.tag;

public class ClassListTag {
	/**
	 * The record element is "ClassList", while the field names match NewsTag's values, for example
	 * "NewsID" and "ThumImgUrl".
	 */
	public static final String TAG_CLASS_LIST = "ClassList";
	public static final String TAG_NEWS_ID = "NewsID";
	public static final String TAG_CLASS_ID = "ClassID";
	public static final String TAG_CLASS_NAME = "ClassName";
	public static final String TAG_REGION_ID = "RegionID";
	public static final String TAG_NEWS_TITLE = "NewsTitle";
	public static final String TAG_NEWS_INTRO = "NewsIntro";
	public static final String TAG_NEWS_CONTENT = "NewsContent";
	public static final String TAG_POST_TIME = "PostTime";
	public static final String TAG_NEWS_TYPE = "NewsType";
	public static final String TAG_NEWS_ORIGIN = "NewsOrigin";
	public static final String TAG_THEME_IMG_URL = "ThemeImgUrl";
	public static final String TAG_THUM_IMG_URL = "ThumImgUrl";
	public static final String TAG_SOURCE_URL = "SourceUrl";
	public static final String TAG_PAGE_URL = "PageUrl";
	
	private ClassListTag() {
	}
}
