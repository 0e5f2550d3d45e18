/*
 * Builds EventList objects from SAX events. An EventList start tag creates the entity, child end
 * tags copy the buffered text into it, and its end tag appends it to mList. StateCode and
 * StateInfo are written to EventListFactory's static fields wherever they close.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.EventList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class EventListHandler extends DefaultHandler{
	List<EventList> mList = new ArrayList<EventList>();
	/**
	 * Still points at the last added item after its end tag, so a field tag between two items
	 * would change that item.
	 */
	private EventList entity;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("EventList")) {
			mList.add(entity);
		}else if (localName.equals("AddTime")) {
			entity.setAddTime(mSb.toString());
		} else if (localName.equals("EventName")) {
			entity.setEventName(mSb.toString());
		} else if (localName.equals("EventStatus")) {
			// EventStatus text is parsed as an int; an empty element gives "", and
			// Integer.parseInt throws on it.
			entity.setEventStatus(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("PublishUserName")) {
			entity.setPublishUserName(mSb.toString());
		} else if (localName.equals("RegionName")) {
			entity.setRegionName(mSb.toString());
		} else if (localName.equals("ResponseUserName")) {
			entity.setResponseUserName(mSb.toString());
		} else if (localName.equals("SN")) {
			entity.setSN(mSb.toString());
		} else if (localName.equals("StateCode")) {
			EventListFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			EventListFactory.stateInfo = mSb.toString();
		} 
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);
		if (localName.equals("EventList")) {
			entity = new EventList();
		}
	}

}
