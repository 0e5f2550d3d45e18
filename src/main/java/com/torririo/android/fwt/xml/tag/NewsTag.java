/*
 * Element names of a news record, read by YLXFNewsHandler for its news fields. ZSWLDJNewsHandler
 * uses literals with the same values.
 */
package com.torririo.android.fwt.xml.tag;

public final class NewsTag {
	/**
	 * YLXFNewsHandler uses "NewsList" as its record element instead of this "NewsInfo";
	 * ZSWLDJNewsHandler uses "NewsInfo".
	 */
	public static final String TAG_NEWS_INFO = "NewsInfo";
	public static final String TAG_NEWS_ID = "NewsID";
	public static final String TAG_REGION_ID = "RegionID";
	public static final String TAG_REGION_NAME = "RegionName";
	public static final String TAG_CLASS_ID = "ClassID";
	public static final String TAG_CLASS_NAME = "ClassName";
	public static final String TAG_NEWS_TITLE = "NewsTitle";
	public static final String TAG_NEWS_CONTENT = "NewsContent";
	public static final String TAG_NEWS_INTRO = "NewsIntro";
	public static final String TAG_NEWS_ORIGIN = "NewsOrigin";
	public static final String TAG_NEWS_TYPE = "NewsType";
	public static final String TAG_THEME_IMGURL = "ThemeImgUrl";
	public static final String TAG_THUM_IMG_URL = "ThumImgUrl";
	public static final String TAG_SOURCE_URL = "SourceUrl";
	public static final String TAG_POST_TIME = "PostTime";
	public static final String TAG_PAGE_URL = "PageUrl";

	/**
	 * Private together with final, so there are no instances and no subclasses.
	 */
	private NewsTag() {
	}
}
