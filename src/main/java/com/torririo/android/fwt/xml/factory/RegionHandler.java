/*
 * Collects Region objects from SAX events, one for each RegionList element. startElement clears
 * the text buffer and opens a new Region at that element, and characters accumulates text.
 * endElement stores the text through the matching Region setter or in RegionFactory's static
 * status fields.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.Region;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class RegionHandler extends DefaultHandler {
	List<Region> mList = new ArrayList<Region>();

	private Region region;

	private StringBuilder mSb = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// For example, <RegionList><RegionID>7</RegionID><RegionName>A</RegionName></RegionList>
		// yields one Region with ID "7" and name "A", which is added here when the outer element
		// closes.
		if (localName.equals("RegionList")) {
			mList.add(region);
		} else if (localName.equals("RegionID")) {
			// Field elements must sit inside a RegionList element; before the first one, region is
			// null and the setter call throws NullPointerException.
			region.setRegionID(mSb.toString());
		} else if (localName.equals("RegionName")) {
			region.setRegionName(mSb.toString());
		} else if (localName.equals("RegionEmail")) {
			region.setRegionEmail(mSb.toString());
		} else if (localName.equals("RegionTel")) {
			region.setRegionTel(mSb.toString());
		} else if (localName.equals("RegionFax")) {
			region.setRegionFax(mSb.toString());
		} else if (localName.equals("RegionAddress")) {
			region.setRegionAddress(mSb.toString());
		} else if (localName.equals("RegionWiFiName")) {
			region.setRegionWiFiName(mSb.toString());
		} else if (localName.equals("RegionWiFiPassWord")) {
			region.setRegionWiFiPassWord(mSb.toString());
		} else if (localName.equals("RegionContent")) {
			region.setRegionContent(mSb.toString());
		} else if (localName.equals("RegionIntro")) {
			region.setRegionIntro(mSb.toString());
		} else if (localName.equals("ThemeImgUrl")) {
			region.setThemeImgUrl(mSb.toString());
		} else if (localName.equals("PostCode")) {
			region.setPostCode(mSb.toString());
		} else if (localName.equals("PostTime")) {
			region.setPostTime(mSb.toString());
		} else if (localName.equals("StateCode")) {
			// Only StateCode is converted to int; every Region field is kept as text.
			RegionFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			RegionFactory.stateInfo = mSb.toString();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);

		if (localName.equals("RegionList")) {
			region = new Region();
		}
	}

}
