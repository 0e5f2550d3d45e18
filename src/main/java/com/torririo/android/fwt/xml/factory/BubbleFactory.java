/*
 * Parses an XML reply into Bubble records, one per element named NewsBuble exactly as matched
 * here. parseResult resets the static status, hands a SAX handler to XmlUtils.parseXML and returns
 * the handler's list. The handler starts a record at each NewsBuble start tag, fills it at field
 * end tags and appends it at the NewsBuble end tag.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.Bubble;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：新闻气泡XML解析工厂类
 */
public class BubbleFactory {

	/**
	 * Last parsed StateCode, or -1 if the reply had none.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private BubbleFactory() {

	}
	
	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<Bubble> parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		List<Bubble> mList = new ArrayList<Bubble>();
		private StringBuilder mSb = new StringBuilder();
		/**
		 * The Bubble currently being filled; replaced at each NewsBuble start tag and null before
		 * the first.
		 */
		private Bubble classList;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("NewsBuble")) {
				mList.add(classList);
			} else if (localName.equals("ClassID")) {
				// ClassID, BubleCount and BubleType are parsed as integers, so each needs a
				// numeric body; empty or non-numeric text throws NumberFormatException.
				classList.setClassID(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("ClassName")) {
				classList.setClassName(mSb.toString());
			} else if (localName.equals("BubleCount")) {
				classList.setBubleCount(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("DocIntro")) {
				classList.setDocIntro(mSb.toString());
			} else if (localName.equals("BubleType")) {
				classList.setBubleType(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("StateCode")) {
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Clearing at every start tag limits a field's value to its own text.
			mSb.setLength(0);
			if (localName.equals("NewsBuble")) {
				classList = new Bubble();
			}
		}
	}

}
