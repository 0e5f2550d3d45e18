/*
 * Builds a list of BlogList records from an XML reply. parseResult resets the shared static
 * status, parses through XmlUtils.parseXML with a SAX handler and returns the handler's list. A
 * BlogList start tag creates the current record, field end tags fill it from the text buffer, and
 * the BlogList end tag appends it, so records keep document order. StateCode and StateInfo end
 * tags set the static fields instead.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.BlogList;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：博客列表XML解析工厂类
 */
public class BlogListFactory {

	/**
	 * Status from the latest call; -1 until a StateCode element is parsed.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private BlogListFactory() {

	}

	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<BlogList> parseResult(String xml) {
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		/**
		 * Empty, not null, when the reply contains no BlogList element.
		 */
		List<BlogList> mList = new ArrayList<BlogList>();
		private StringBuilder mSb = new StringBuilder();
		private BlogList entity;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("BlogList")) {
				mList.add(entity);
			} else if (localName.equals("AddName")) {
				entity.setAddName(mSb.toString());
			} else if (localName.equals("BlogID")) {
				// BlogID is the only record field parsed as a number: body 42 stores 42, and empty
				// or non-digit text throws NumberFormatException.
				entity.setBlogID(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("BlogIntro")) {
				entity.setBlogIntro(mSb.toString());
			} else if (localName.equals("BlogTitle")) {
				entity.setBlogTitle(mSb.toString());
			} else if (localName.equals("Content")) {
				entity.setContent(mSb.toString());
			} else if (localName.equals("Originator")) {
				entity.setOriginator(mSb.toString());
			} else if (localName.equals("PageUrl")) {
				entity.setPageUrl(mSb.toString());
			} else if (localName.equals("PostTime")) {
				entity.setPostTime(mSb.toString());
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
			// Field tags are valid only after this point, because entity is null before the first
			// BlogList start tag.
			if (localName.equals("BlogList")) {
				entity = new BlogList();
			}
		}
	}

}
