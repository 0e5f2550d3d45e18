/*
 * Holds two XML element names, ImgUrl and FileName; the class cannot be instantiated.
 */
package com.torririo.android.fwt.xml.tag;

public class UploadDiaryImagesXMLTag {

	public final static String TAG_IMG_URL = "ImgUrl";
	
	public final static String TAG_FILE_NAME = "FileName";
	
	private UploadDiaryImagesXMLTag(){}
}
