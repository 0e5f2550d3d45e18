/*
 * Resets the shared status fields, runs DocumentInfoHandler over the XML text and returns the
 * DocumentInfo list it built; stateCode stays -1 if no StateCode element ends.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.DocumentInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class DocumentInfoFactory {
	public static int stateCode = -1;

	public static String stateInfo;

	private DocumentInfoFactory() {
		super();
	}

	public static List<DocumentInfo> parseResult(String jsonStr) {
		stateCode = -1;
		stateInfo = "";
		DocumentInfoHandler mHandler = new DocumentInfoHandler();
		XmlUtils.parseXML(mHandler, jsonStr);
		return mHandler.mList;
	}
}
