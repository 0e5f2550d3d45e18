/*
 * Parses an event-list XML string with EventListHandler and returns its EventList items, leaving
 * the response's StateCode and StateInfo in the static fields, which are reset here to -1 and "".
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.EventList;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class EventListFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private EventListFactory() {
		super();
	}

	public static List<EventList> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		EventListHandler mHandler = new EventListHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
