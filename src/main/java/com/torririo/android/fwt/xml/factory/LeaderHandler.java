/*
 * Builds LeaderInfo objects from SAX events. A LeaderInfo start tag creates the entity, and every
 * start tag clears the text buffer. Each field end tag copies the buffered text into the matching
 * setter, with LeaderID passed through Integer.parseInt, and the LeaderInfo end tag appends the
 * entity to mList. StateCode and StateInfo go to LeadInfoFactory rather than to the entity.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.LeaderInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class LeaderHandler extends DefaultHandler{
	List<LeaderInfo> mList = new ArrayList<LeaderInfo>();
	/**
	 * Holds the current item; its setters are reached only through end tags, so field tags must
	 * sit inside a LeaderInfo element, or this is null.
	 */
	private LeaderInfo entity;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("LeaderInfo")) {
			mList.add(entity);
		}else if (localName.equals("StateCode")) {
			LeadInfoFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			LeadInfoFactory.stateInfo = mSb.toString();
		} else if (localName.equals("LeaderID")) {
			// LeaderID must be decimal digits, optionally signed: "007" gives 7, while "" throws
			// NumberFormatException.
			entity.setLeaderID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("RegionID")) {
			entity.setRegionID(mSb.toString());
		} else if (localName.equals("LeaderName")) {
			entity.setLeaderName(mSb.toString());
		} else if (localName.equals("Sex")) {
			entity.setSex(mSb.toString());
		} else if (localName.equals("Education")) {
			entity.setEducation(mSb.toString());
		} else if (localName.equals("Nation")) {
			entity.setNation(mSb.toString());
		} else if (localName.equals("PoliticalFace")) {
			entity.setPoliticalFace(mSb.toString());
		} else if (localName.equals("PostTime")) {
			entity.setPostTime(mSb.toString());
		} else if (localName.equals("Mobile")) {
			entity.setMobile(mSb.toString());
		} else if (localName.equals("HomeMobile")) {
			entity.setHomeMobile(mSb.toString());
		} else if (localName.equals("Job")) {
			entity.setJob(mSb.toString());
		} else if (localName.equals("PersonalRsume")) {
			entity.setPersonalRsume(mSb.toString());
		} else if (localName.equals("PositionRsume")) {
			entity.setPositionRsume(mSb.toString());
		} else if (localName.equals("PhotoUrl")) {
			entity.setPhotoUrl(mSb.toString());
		} else if (localName.equals("OrderBy")) {
			entity.setOrderBy(mSb.toString());
		} 
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Without this reset the buffer would keep all earlier text, so a LeaderName end tag after
		// LeaderID 12 would read "12abc" instead of "abc".
		mSb.setLength(0);
		if (localName.equals("LeaderInfo")) {
			entity = new LeaderInfo();
		}
	}

}
