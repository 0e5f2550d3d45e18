/*
 * Element names for a NewsBuble record with its class and bubble fields. It declares no private
 * constructor, so it can be instantiated, though it holds only constants.
 */
package com.torririo.android.fwt.xml.tag;

public class BubbleTag {
	public static final String TAG_NEWS_BUBLE = "NewsBuble";
	public static final String TAG_DOC_INTRO = "DocIntro";
	public static final String TAG_CLASS_ID = "ClassID";
	public static final String TAG_CLASS_NAME = "ClassName";
	public static final String TAG_BUBLE_TYPE = "BubleType";
	public static final String TAG_BUBLE_COUNT = "BubleCount";
	
}
