/*
 * Parses an XML response into YLXFNews objects through YLXFNewsHandler. The handler writes the
 * response's state code and message into the static fields here.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

/**
 * 医疗消费资讯
 * 
 */

public class YLXFNewsFactory {
	
	/** 状态码 */
	public static int stateCode = -1;
	/** 状态信息 */
	public static String stateInfo;

	private YLXFNewsFactory() {

	}
	
	/**
	 * 解析文章列表
	 */
	public static List<YLXFNews> parseResult(String xml) {
		// Reset first, so a response without StateCode leaves -1 rather than the previous call's
		// value.
		stateCode = -1;
		stateInfo = "";
		YLXFNewsHandler handler = new YLXFNewsHandler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}
	

}
