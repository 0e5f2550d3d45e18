/*
 * Parses an XML reply into ActiveInfo records with a SAX handler. parseResult resets the static
 * status fields, feeds the string to XmlUtils.parseXML and returns the list the handler built. The
 * handler clears its text buffer at every start tag and creates a record at each ActiveInfo start
 * tag. It copies buffered text into the record at each field end tag and appends the record at its
 * ActiveInfo end tag. StateCode and StateInfo end tags write the static fields, which callers read
 * after parseResult returns.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @Description ：活动列表解析工厂类
 */
public class ActiveInfoFactory {

	/**
	 * Status code of the most recent parse; stays -1 when the reply has no StateCode element, and
	 * is shared by all callers.
	 */
	public static int stateCode = -1;

	public static String stateInfo;

	private ActiveInfoFactory() {

	}

	/**
	 * @Description ：按指定标签解析XML
	 * @param xml 待解析的XML字符串
	 * @return 解析得到的列表
	 */
	public static List<ActiveInfo> parseResult(String xml) {
		// Reset first so status from an earlier reply never carries into this one.
		stateCode = -1;
		stateInfo = "";
		Handler handler = new Handler();
		XmlUtils.parseXML(handler, xml);
		// Never null; empty when the reply holds no ActiveInfo element.
		return handler.mList;
	}

	private static class Handler extends DefaultHandler {

		List<ActiveInfo> mList = new ArrayList<ActiveInfo>();
		/**
		 * Collects text since the latest start tag; a parser may deliver one element's characters
		 * in several chunks, so they are appended rather than assigned.
		 */
		private StringBuilder mSb = new StringBuilder();
		private ActiveInfo entity;

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			mSb.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if (localName.equals("ActiveInfo")) {
				mList.add(entity);
			} else if (localName.equals("StateCode")) {
				stateCode = Integer.parseInt(mSb.toString());
			} else if (localName.equals("StateInfo")) {
				stateInfo = mSb.toString();
			} else if (localName.equals("ActiveID")) {
				// ActiveID must be a decimal integer; empty or non-numeric text makes
				// Integer.parseInt throw NumberFormatException.
				entity.setActiveID(Integer.parseInt(mSb.toString()));
			} else if (localName.equals("Content")) {
				entity.setContent(mSb.toString());
			} else if (localName.equals("ActiveIntro")) {
				entity.setActiveIntro(mSb.toString());
			} else if (localName.equals("ActiveName")) {
				entity.setActiveName(mSb.toString());
			} else if (localName.equals("Originator")) {
				entity.setOriginator(mSb.toString());
			} else if (localName.equals("PageUrl")) {
				entity.setPageUrl(mSb.toString());
			} else if (localName.equals("EndTime")) {
				entity.setEndTime(mSb.toString());
			} else if (localName.equals("PostTime")) {
				entity.setPostTime(mSb.toString());
			} else if (localName.equals("StartTime")) {
				entity.setStartTime(mSb.toString());
			} else if (localName.equals("UserName")) {
				entity.setUserName(mSb.toString());
			}

		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			// Resetting here means an end tag sees only text after the latest start tag, so an
			// ActiveName element with body Run leaves exactly Run. Field tags must sit inside an
			// ActiveInfo element, because entity is null before the first one.
			mSb.setLength(0);
			if (localName.equals("ActiveInfo")) {
				entity = new ActiveInfo();
			}
		}
	}

}
