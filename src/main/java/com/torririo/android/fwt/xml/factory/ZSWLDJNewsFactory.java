/*
 * Parses a response into a list of ZSWLDJNews through ZSWLDJNewsHandler. Before each parse it
 * resets the static state code to -1 and the state text to empty, so the values reflect only this
 * response.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

/**
 * 招商网络对接
 */

public class ZSWLDJNewsFactory {
	
	/** 状态码 */
	public static int stateCode = -1;
	/** 状态信息 */
	public static String stateInfo;

	private ZSWLDJNewsFactory() {

	}
	
	/**
	 * 解析文章列表
	 */
	public static List<ZSWLDJNews> parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		ZSWLDJNewsHandler handler = new ZSWLDJNewsHandler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}

}
