/*
 * Parses a useful-numbers XML response into a list of UsefulNumbersInfo objects, and leaves the
 * response status in the two static fields.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.UsefulNumbersInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class ConveniencePhoneFactory {
	/**
	 * Holds the StateCode the handler read; parseResult resets it to -1, so -1 after a call means
	 * the text carried no StateCode element.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private ConveniencePhoneFactory() {
		super();
	}

	public static List<UsefulNumbersInfo> parseResult(String xmlStr) {
		stateCode = -1;
		stateInfo = "";
		UsefulNumbersInfosHandler mHandler = new UsefulNumbersInfosHandler();
		XmlUtils.parseXML(mHandler, xmlStr);
		return mHandler.mList;
	}
}
