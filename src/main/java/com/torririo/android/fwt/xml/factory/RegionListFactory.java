/*
 * Parses a region-list response into RegionList objects with RegionListHandler, and resets the
 * static status fields first so that each call reports only its own StateCode and StateInfo.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.RegionList;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class RegionListFactory {

	public static int stateCode = -1;
	public static String stateInfo;
	/**
	 * @Title: parseResult
	 * @Description:解析后台的XML
	 * @param strXML
	 * @return List<RegionList>
	 */
	public static List<RegionList> parseResult(String strXML){
		stateCode = -1;
		stateInfo = "";
		RegionListHandler regionhandler = new RegionListHandler();
		XmlUtils.parseXML(regionhandler, strXML);
		
		return regionhandler.mList;
	}
}
