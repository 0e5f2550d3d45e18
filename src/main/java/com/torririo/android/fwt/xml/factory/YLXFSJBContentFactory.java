/*
 * Parses an XML response with YLXFSJBContentHandler and returns the NewsContents text, or null if
 * that element is absent. StateCode and StateInfo land in the static fields here.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.utils.XmlUtils;

public class YLXFSJBContentFactory {

	/** 状态码 */
	public static int stateCode = -1;
	/** 状态信息 */
	public static String stateInfo;
	
	public static String parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		YLXFSJBContentHandler handler = new YLXFSJBContentHandler();
		XmlUtils.parseXML(handler, xml);
		return handler.str;
	}

}
