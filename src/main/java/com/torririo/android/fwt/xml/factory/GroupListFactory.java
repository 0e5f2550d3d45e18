/*
 * Runs GroupListHandler over the XML text and returns the GroupList items it gathered; stateCode
 * and stateInfo are reset first so values from an earlier call do not remain.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class GroupListFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private GroupListFactory() {
		super();
	}

	public static List<GroupList> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		GroupListHandler mHandler = new GroupListHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
