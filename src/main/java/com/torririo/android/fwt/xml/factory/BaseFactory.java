/*
 * Parses a reply only for its status. parseResult resets the static stateCode and stateInfo, then
 * runs a SAX handler through XmlUtils.parseXML that fills them from the StateCode and StateInfo
 * elements. It returns nothing, so callers read the two fields afterwards.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.utils.XmlUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：基础XML解析类
 */
public class BaseFactory {

	/**
	 * -1 after a parse means no StateCode element was seen.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private BaseFactory() {

	}
	
	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 */
	public static void parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
	}

	private static class Handler extends DefaultHandler {

		private StringBuilder mSb = new StringBuilder();

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("StateCode")) {
				// A StateCode body that is not an integer makes Integer.parseInt throw
				// NumberFormatException.
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Other elements are ignored; their text is dropped at the next start tag.
			mSb.setLength(0);
		}
	}

}
