/*
 * Runs PeopleListHandler over the XML text and returns its PeopleList items; the status fields
 * start each call at -1 and "" and then hold whatever the text carried.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class PeopleListFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private PeopleListFactory() {
		super();
	}

	public static List<PeopleList> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		PeopleListHandler mHandler = new PeopleListHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
