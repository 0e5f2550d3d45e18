/*
 * Reads BusinessStatistics records, each holding a start count and an end count, from an XML
 * reply. parseResult resets the shared static status, runs a SAX handler through XmlUtils.parseXML
 * and returns the handler's list. Each BusinessStatistics start tag creates a record, the two
 * count end tags fill it, and its end tag appends it.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.BusinessStatistics;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：业务统计XML解析工厂类
 */
public class BusinessStateListFactory {

	/**
	 * StateCode of the latest parse, or -1 if there was none.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private BusinessStateListFactory() {

	}

	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<BusinessStatistics> parseResult(String xml) {
		// Reset so a reply lacking status elements cannot inherit the previous call's values.
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		List<BusinessStatistics> mList = new ArrayList<BusinessStatistics>();
		private StringBuilder mSb = new StringBuilder();
		private BusinessStatistics entity;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("BusinessStatistics")) {
				mList.add(entity);
			} else if (localName.equals("StartBusinessCount")) {
				// Both counts go through Integer.parseInt: body 15 stores 15, while empty or
				// non-numeric text throws NumberFormatException.
				entity.setStartBusinessCount(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("EndBusinessCount")) {
				entity.setEndBusinessCount(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("StateCode")) {
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// The buffer is cleared at every start tag, so whitespace between elements never
			// reaches a count.
			mSb.setLength(0);
			if (localName.equals("BusinessStatistics")) {
				entity = new BusinessStatistics();
			}
		}
	}

}
