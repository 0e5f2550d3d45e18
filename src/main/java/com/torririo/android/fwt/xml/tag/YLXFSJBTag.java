/*
 * String names of the XML elements in a news list response: the list element, the class ID and
 * name, and the per-news fields from NewsID through OrderBy.
 */
package com.torririo.android.fwt.xml.tag;

public class YLXFSJBTag {

	/**
	 * Constant names carry a TAG_YLXF_ prefix, but the values do not.
	 */
	public final static String TAG_YLXF_NEWS_LIST = "NewsList";
	
	public final static String TAG_YLXF_CLASS_ID = "ClassID";
	
	public final static String TAG_YLXF_CLASS_NAME = "ClassName";
	
	public final static String TAG_YLXF_NEWS_ID = "NewsID";
	
	public final static String TAG_YLXF_NEWS_TITLE = "NewsTitle";
	
	public final static String TAG_YLXF_NEWS_TYPE = "NewsType";
	
	public final static String TAG_YLXF_NEWS_ORIGIN = "NewsOrigin";
	
	public final static String TAG_YLXF_NEWS_INTRO = "NewsIntro";
	
	public final static String TAG_YLXF_THEME_IMG_URL = "ThemeImgUrl";
	
	public final static String TAG_YLXF_LINK_URL = "LinkUrl";
	
	public final static String TAG_YLXF_IS_PUSH = "IsPush";
	
	public final static String TAG_YLXF_ADD_TIME = "AddTime";
	
	public final static String TAG_YLXF_ORDERBY = "OrderBy";
	
	/**
	 * Private constructor, so the class is used only through its static constants.
	 */
	private YLXFSJBTag() {}
}
