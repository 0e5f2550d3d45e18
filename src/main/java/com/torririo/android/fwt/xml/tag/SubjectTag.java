/*
 * String names of the XML elements in a topic list response, one constant per topic field; the
 * private constructor blocks creating instances.
 */
package com.torririo.android.fwt.xml.tag;

public class SubjectTag {

	public final static String TAG_DJ_TOPIC_LIST = "DJTopicList";
	
	public final static String TAG_TOPIC_ID = "TopicID";
	
	public final static String TAG_TOPIC_NAME = "TopicName";
	
	public final static String TAG_TOPIC_THEM_PIC = "TopicThempic";
	
	public final static String TAG_TOPIC_INTRO = "TopicIntro";
	
	public final static String TAG_TOPIC_TIME = "TopicTime";
	
	public final static String TAG_TOPIC_SOURCE = "TopicSource";
	
	public final static String TAG_PAGE_URL = "PageUrl";
	
	private SubjectTag(){}
	
}
