/*
 * Parses a news list reply into ClassList records. parseResult resets the static status, runs a
 * SAX handler through XmlUtils.parseXML and returns the handler's list. A ClassList start tag
 * creates the current record, each of the fourteen field end tags copies the buffered text into
 * it, and the ClassList end tag appends it. StateCode and StateInfo end tags set the static fields
 * that callers read once parseResult returns.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.ClassList;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：分类新闻列表XML解析工厂类
 */
public class ClassListFactory {

	/**
	 * Shared status of the latest parse; -1 if no StateCode element appeared.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private ClassListFactory() {

	}

	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<ClassList> parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		// Never null; it is empty when no ClassList element was found.
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		List<ClassList> mList = new ArrayList<ClassList>();
		private StringBuilder mSb = new StringBuilder();
		/**
		 * Record being filled; null until the first ClassList start tag, so field tags must appear
		 * inside a ClassList element.
		 */
		private ClassList classList;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("ClassList")) {
				mList.add(classList);
			} else if (localName.equals("ClassID")) {
				classList.setClassID(mSb.toString());
			} else if (localName.equals("ClassName")) {
				classList.setClassName(mSb.toString());
			} else if (localName.equals("NewsContent")) {
				classList.setNewsContent(mSb.toString());
			} else if (localName.equals("NewsID")) {
				classList.setNewsID(mSb.toString());
			} else if (localName.equals("NewsIntro")) {
				classList.setNewsIntro(mSb.toString());
			} else if (localName.equals("NewsOrigin")) {
				classList.setNewsOrigin(mSb.toString());
			} else if (localName.equals("NewsTitle")) {
				classList.setNewsTitle(mSb.toString());
			} else if (localName.equals("NewsType")) {
				// NewsType is the only record field converted to a number: body 1 stores 1, and
				// empty or non-numeric text throws NumberFormatException.
				classList.setNewsType(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("PageUrl")) {
				classList.setPageUrl(mSb.toString());
			} else if (localName.equals("PostTime")) {
				classList.setPostTime(mSb.toString());
			} else if (localName.equals("RegionID")) {
				classList.setRegionID(mSb.toString());
			} else if (localName.equals("SourceUrl")) {
				classList.setSourceUrl(mSb.toString());
			} else if (localName.equals("ThemeImgUrl")) {
				classList.setThemeImgUrl(mSb.toString());
			} else if (localName.equals("ThumImgUrl")) {
				classList.setThumImgUrl(mSb.toString());
			} else if (localName.equals("StateCode")) {
				// StateCode and StateInfo may sit outside any ClassList element, since they touch
				// only the static fields.
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Clearing at each start tag scopes the buffer, so at a NewsTitle end tag it holds
			// only that element's text, however many siblings came before.
			mSb.setLength(0);
			if (localName.equals("ClassList")) {
				classList = new ClassList();
			}
		}
	}

}
