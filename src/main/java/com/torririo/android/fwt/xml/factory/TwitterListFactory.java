/*
 * Parses a response into TwitterList entries with TwitterListHandler. Each call starts stateCode
 * at -1 and stateInfo as an empty string, and the handler overwrites them when those elements
 * appear.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

/**
 * @ClassName: TwitterListFactory
 * @Description:微言解析为XML工厂
 */
public class TwitterListFactory {

	public static int stateCode = -1;
	public static String stateInfo;

	private TwitterListFactory() {

	}

	public static List<TwitterList> parseResult(String strXML) {
		stateCode = -1;
		stateInfo = "";
		TwitterListHandler tlhandler = new TwitterListHandler();
		XmlUtils.parseXML(tlhandler, strXML);

		return tlhandler.mList;
	}
}
