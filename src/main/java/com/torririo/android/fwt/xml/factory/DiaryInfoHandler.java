/*
 * Builds DiaryInfo objects from SAX callbacks. Every start tag clears the text buffer, and a
 * DiaryInfo start tag also opens a new entity; characters gathers text, and endElement passes the
 * buffered text to the matching setter or to DiaryInfoFactory's status fields. An entity joins
 * mList only when its closing DiaryInfo tag arrives.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.DiaryInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DiaryInfoHandler extends DefaultHandler{
	List<DiaryInfo> mList = new ArrayList<DiaryInfo>();
	private DiaryInfo entity;
	/**
	 * Holds the text of the element being read; characters may deliver one element's text in
	 * several chunks, so the text is appended here and read only at the end tag.
	 */
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("DiaryInfo")) {
			mList.add(entity);
		}else if (localName.equals("StateCode")) {
			DiaryInfoFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			DiaryInfoFactory.stateInfo = mSb.toString();
		} else if (localName.equals("DiaryContent")) {
			entity.setDiaryContent(mSb.toString());
		} else if (localName.equals("DiaryID")) {
			entity.setDiaryID(mSb.toString());
		} else if (localName.equals("HeadPhoto")) {
			entity.setHeadPhoto(mSb.toString());
		} else if (localName.equals("PostTime")) {
			entity.setPostTime(mSb.toString());
		} else if (localName.equals("RegionID")) {
			entity.setRegionID(mSb.toString());
		} else if (localName.equals("RegionName")) {
			entity.setRegionName(mSb.toString());
		} else if (localName.equals("ThemePic")) {
			entity.setThemePic(mSb.toString());
		} else if (localName.equals("UserName")) {
			entity.setUserName(mSb.toString());
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Clearing here means a leaf's end tag sees only its own text: for <DiaryID>7</DiaryID>
		// the buffer holds "7".
		mSb.setLength(0);
		if (localName.equals("DiaryInfo")) {
			entity = new DiaryInfo();
		}
	}

}
