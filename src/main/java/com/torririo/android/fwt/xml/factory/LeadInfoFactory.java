/*
 * Parses leader records with LeaderHandler and returns the LeaderInfo list; the handler writes the
 * response status into this class's static stateCode and stateInfo after they are reset here.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class LeadInfoFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private LeadInfoFactory() {
		super();
	}

	public static List<LeaderInfo> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		LeaderHandler mHandler = new LeaderHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
