/*
 * Turns an XML reply into a list of BSZNClassList records. parseResult clears the static status,
 * runs a SAX handler through XmlUtils.parseXML and returns the handler's list. Each BSZNClassList
 * start tag creates a record, each recognised field end tag stores the buffered text, and the
 * BSZNClassList end tag appends the record. StateCode and StateInfo go to the static fields
 * instead.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.BSZNClassList;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：BSZN分类列表解析XML工厂类
 */
public class BSZNClassListFactory {

	/**
	 * Holds the last parsed StateCode, or -1 if the reply had none.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private BSZNClassListFactory() {

	}

	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<BSZNClassList> parseResult(String xml) {
		// Cleared before parsing so a reply without status elements reports -1 and an empty
		// string.
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		List<BSZNClassList> mList = new ArrayList<BSZNClassList>();
		private StringBuilder mSb = new StringBuilder();
		private BSZNClassList classList;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("BSZNClassList")) {
				mList.add(classList);
			} else if (localName.equals("ClassID")) {
				// Every record field here, ClassID and RegionID included, is stored as a string,
				// so StateCode is the only number this handler parses.
				classList.setClassID(mSb.toString());
			} else if (localName.equals("ClassName")) {
				classList.setClassName(mSb.toString());
			} else if (localName.equals("ClassIntro")) {
				classList.setClassIntro(mSb.toString());
			} else if (localName.equals("CreateTime")) {
				classList.setCreateTime(mSb.toString());
			} else if (localName.equals("RegionID")) {
				classList.setRegionID(mSb.toString());
			} else if (localName.equals("StateCode")) {
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Buffer reset at every start tag so each end tag reads only its own element's text.
			mSb.setLength(0);
			if (localName.equals("BSZNClassList")) {
				classList = new BSZNClassList();
			}
		}
	}

}
