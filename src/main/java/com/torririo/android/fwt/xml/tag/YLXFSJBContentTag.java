/*
 * Its TAG_CONTENT holds NewsContents, not the Content of TwitterListTag.TAG_CONTENT.
 */
package com.torririo.android.fwt.xml.tag;

public class YLXFSJBContentTag {

	public final static String TAG_CONTENT = "NewsContents";
	
}
