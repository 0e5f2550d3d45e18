/*
 * Copies the text of the StateCode, StateInfo, FileName and ImgUrl elements into
 * UploadDiaryImagesFactory's static fields. It builds no entity, and if an element repeats, the
 * last occurrence wins.
 */
package com.torririo.android.fwt.xml.factory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @ClassName: UploadDiaryImagesHandler
 * @Description: 上传问政图片的反馈
 */
class UploadDiaryImagesHandler extends DefaultHandler {

	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("StateCode")) {
			UploadDiaryImagesFactory.stateCode = Integer.parseInt(mSb
					.toString());
		} else if (localName.equals("StateInfo")) {
			UploadDiaryImagesFactory.stateInfo = mSb.toString();
		} else if (localName.equals("FileName")) {
			UploadDiaryImagesFactory.FileName = mSb.toString();
		} else if (localName.equals("ImgUrl")) {
			UploadDiaryImagesFactory.ImgUrl = mSb.toString();
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing at every start tag keeps one element's text out of the next, since characters
		// only appends.
		mSb.setLength(0);
	}

}
