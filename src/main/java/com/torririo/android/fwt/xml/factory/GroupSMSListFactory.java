/*
 * Parses a group-SMS XML string with GroupSMSListHandler into GroupSMSList objects; the response
 * status lands in stateCode and stateInfo, which are reset to -1 and "" before each parse.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class GroupSMSListFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private GroupSMSListFactory() {
		super();
	}

	public static List<GroupSMSList> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		GroupSMSListHandler mHandler = new GroupSMSListHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
