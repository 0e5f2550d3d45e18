/*
 * Turns a response XML string into a list of PhoneDwzswdAnswerInfo objects using
 * PhoneDwzswdAnswerInfoHandler, and reports the response status through static fields that callers
 * read after parseResult returns.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

public class PhoneDwzswdAnswerInfoFactory {

	public static int stateCode = -1;
	public static String stateInfo;
	
	private PhoneDwzswdAnswerInfoFactory(){
		
	}
	
	public static List<PhoneDwzswdAnswerInfo> parseResult(String strXML){
		// Reset first so that a response without StateCode leaves -1 rather than an earlier call's
		// value.
		stateCode = -1;
		stateInfo = "";
		
		PhoneDwzswdAnswerInfoHandler handler = new PhoneDwzswdAnswerInfoHandler();
		
		XmlUtils.parseXML(handler, strXML);
		
		return handler.mList;
	}
	
	
}
