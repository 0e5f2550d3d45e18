/*
 * Maps BusinessInfo elements of an XML reply onto EventList objects. parseResult resets the static
 * status, runs a SAX handler through XmlUtils.parseXML and returns the collected list. Element
 * names differ from the setters: Topic fills the event name, Approval_State the event status and
 * Add_Time the add time. Each BusinessInfo end tag appends the current object.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.EventList;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：业务信息XML解析工厂类
 */
public class BusinessInfoFactory {

	/**
	 * Most recent StateCode; -1 when the reply has none.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private BusinessInfoFactory() {

	}

	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<EventList> parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		List<EventList> mList = new ArrayList<EventList>();
		private StringBuilder mSb = new StringBuilder();
		private EventList entity;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("BusinessInfo")) {
				mList.add(entity);
			} else if (localName.equals("Add_Time")) {
				entity.setAddTime(mSb.toString());
			} else if (localName.equals("Topic")) {
				entity.setEventName(mSb.toString());
			} else if (localName.equals("Approval_State")) {
				// Approval_State must be an integer: body 2 stores status 2, and other text makes
				// Integer.parseInt throw NumberFormatException.
				entity.setEventStatus(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("RegionName")) {
				entity.setRegionName(mSb.toString());
			} else if (localName.equals("SN")) {
				entity.setSN(mSb.toString());
			} else if (localName.equals("StateCode")) {
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			mSb.setLength(0);
			// The element is BusinessInfo but the object created is an EventList; field tags
			// before this start tag would find entity null.
			if (localName.equals("BusinessInfo")) {
				entity = new EventList();
			}
		}
	}

}
