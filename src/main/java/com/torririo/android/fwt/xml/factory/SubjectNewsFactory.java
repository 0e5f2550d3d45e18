/*
 * Parses a topic response into SubjectNews objects through SubjectNewsHandler. stateCode and
 * stateInfo are reset before each parse and filled by the handler, so callers should read them
 * only after parseResult returns; -1 means the XML had no StateCode.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

/**
 * @ClassName: SubjectNewsFactory
 * @Description:解析XML为XML工厂
 */
public class SubjectNewsFactory {

	public static int stateCode = -1;
	public static String stateInfo;

	private SubjectNewsFactory() {

	}

	/** 
		 * @Title: parseResult 
		 * @Description: 解析后台的XML
		 * @param strXML xml字符串
		 * @return List<SubjectNews>
		 */
	public static List<SubjectNews> parseResult(String strXML) {
		stateCode = -1;
		stateInfo = "";
		SubjectNewsHandler snhandler = new SubjectNewsHandler();
		XmlUtils.parseXML(snhandler, strXML);

		return snhandler.mList;
	}
}
