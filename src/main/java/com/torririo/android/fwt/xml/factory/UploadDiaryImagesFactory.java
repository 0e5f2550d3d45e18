/*
 * Parses a response XML into four static fields instead of returning an object. parseResult resets
 * stateCode, stateInfo, ImgUrl and FileName, and UploadDiaryImagesHandler then fills whichever of
 * them appear in the XML.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.utils.XmlUtils;

/**
 * @ClassName: UploadDiaryImagesFactory
 * @Description: 解析上传图片后返回的XML
 */
public class UploadDiaryImagesFactory {

	public static int stateCode = -1;
	public static String stateInfo;
	public static String FileName;
	public static String ImgUrl;

	private UploadDiaryImagesFactory() {

	}

	public static void parseResult(String strXML) {
		stateCode = -1;
		stateInfo = "";
		ImgUrl = "";
		FileName = "";
		UploadDiaryImagesHandler handler = new UploadDiaryImagesHandler();
		
		XmlUtils.parseXML(handler, strXML);
	}
}
