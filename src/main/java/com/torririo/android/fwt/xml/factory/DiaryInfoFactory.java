/*
 * Resets the shared status fields, runs DiaryInfoHandler over the XML text and returns the
 * DiaryInfo items it collected, with the response status left in stateCode and stateInfo.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class DiaryInfoFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private DiaryInfoFactory() {
		super();
	}

	public static List<DiaryInfo> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		DiaryInfoHandler mHandler = new DiaryInfoHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
