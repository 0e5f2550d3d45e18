/*
 * Fills UsefulNumbersInfo objects from SAX events for ConveniencePhoneFactory. The
 * UsefulNumbersInfo start tag creates an item, child end tags copy their buffered text into it,
 * and its end tag appends it to mList. StateCode and StateInfo are stored in
 * ConveniencePhoneFactory's static fields.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.UsefulNumbersInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class UsefulNumbersInfosHandler extends DefaultHandler{
	List<UsefulNumbersInfo> mList = new ArrayList<UsefulNumbersInfo>();
	private UsefulNumbersInfo usefulNumbersInfo;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("UsefulNumbersInfo")) {
			mList.add(usefulNumbersInfo);
		}else if (localName.equals("RegionID")) {
			usefulNumbersInfo.setRegionID(mSb.toString());
		} else if (localName.equals("Address")) {
			usefulNumbersInfo.setAddress(mSb.toString());
		} else if (localName.equals("Email")) {
			usefulNumbersInfo.setEmail(mSb.toString());
		} else if (localName.equals("HomeMobile")) {
			usefulNumbersInfo.setHomeMobile(mSb.toString());
		} else if (localName.equals("Mobile")) {
			usefulNumbersInfo.setMobile(mSb.toString());
		} else if (localName.equals("PostCode")) {
			usefulNumbersInfo.setPostCode(mSb.toString());
		} else if (localName.equals("PostTime")) {
			usefulNumbersInfo.setPostTime(mSb.toString());
		} else if (localName.endsWith("RegionName")) {
			// Reached for any local name ending in RegionName, since this test uses endsWith; a
			// ParentRegionName tag, for example, would also set the region name.
			usefulNumbersInfo.setRegionName(mSb.toString());
		} else if (localName.equals("StateCode")) {
			ConveniencePhoneFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			ConveniencePhoneFactory.stateInfo = mSb.toString();
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Each element's text comes from a buffer emptied at its own start tag, so
		// <PostCode>100</PostCode> gives "100".
		mSb.setLength(0);
		if (localName.equals("UsefulNumbersInfo")) {
			usefulNumbersInfo = new UsefulNumbersInfo();
		}
	}

}
