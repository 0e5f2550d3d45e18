/*
 * Parses a region response into Region objects with RegionHandler, and resets stateCode to -1 and
 * stateInfo to empty first so that the values read afterwards come from this call.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.Region;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class RegionFactory {

	public static int stateCode = -1;
	public static String stateInfo;

	/**
	 * @Title: parseResult
	 * @Description:解析后台的XML
	 * @param strXML
	 * @return List<Region>
	 */
	public static List<Region> parseResult(String strXML) {
		stateCode = -1;
		stateInfo = "";

		RegionHandler regionhandler = new RegionHandler();
		XmlUtils.parseXML(regionhandler, strXML);

		return regionhandler.mList;
	}
}
