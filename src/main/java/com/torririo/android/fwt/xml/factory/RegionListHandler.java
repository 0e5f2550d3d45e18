/*
 * Builds RegionList objects from SAX events. A RegionList start tag creates a new object and each
 * child element fills one of its fields as text. The object is added to mList when its RegionList
 * element ends.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.RegionList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class RegionListHandler extends DefaultHandler{
	List<RegionList> mList = new ArrayList<RegionList>();
	
	private RegionList region;
	
	private StringBuilder mSb = new StringBuilder();
	
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}
	
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("RegionList")) {
			mList.add(region);
		} else if (localName.equals("RegionID")) {
			region.setRegionID(mSb.toString());
		}else if (localName.equals("RegionName")) {
			region.setRegionName(mSb.toString());
		} else if (localName.equals("ParentRegionID")) {
			region.setParentRegionID(mSb.toString());
		} else if (localName.equals("status")) {
			region.setStatus(mSb.toString());
		} else if (localName.equals("StateCode")) {
			// StateCode must be integer text, or Integer.parseInt throws NumberFormatException;
			// StateInfo is copied as it stands.
			RegionListFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			RegionListFactory.stateInfo = mSb.toString();
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);

		if (localName.equals("RegionList")) {
			region = new RegionList();
		}
	}

	

}
