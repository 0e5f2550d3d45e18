/*
 * Parses a response into a single SoftUpdate. Unlike the list factories, it keeps no static
 * status, and it returns a non-null object even when the XML has no matching elements.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.SoftUpdate;
import com.torririo.android.utils.XmlUtils;

public class SoftUpdateFactory {

	/**
	 * @Title: parseResult
	 * @Description:解析后台的XML
	 * @param strXML
	 * @return SoftUpdate
	 */
	public static SoftUpdate parseResult(String strXML) {
		SoftUpdateHandler handler = new SoftUpdateHandler();
		XmlUtils.parseXML(handler, strXML);
		return handler.softUpdate;
	}
	
}
