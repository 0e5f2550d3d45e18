/*
 * Fills one SoftUpdate from SAX events, taking Status, Address and Category from the text of those
 * elements.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.SoftUpdate;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SoftUpdateHandler extends DefaultHandler {

	/**
	 * Created at construction, so the factory never receives null. Each Body element replaces it,
	 * so when there are several Body elements only the last one's values are returned.
	 */
	SoftUpdate softUpdate = new SoftUpdate();
	
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("Status")) {
			// Status and Category must be integer text, or Integer.parseInt throws
			// NumberFormatException.
			softUpdate.setStatus(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("Address")) {
			softUpdate.setAddress(mSb.toString());
		} else if (localName.equals("Category")) {
			softUpdate.setCategory(Integer.parseInt(mSb.toString()));
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);// 起初化字符串

		if (localName.equals("Body")) {
			softUpdate = new SoftUpdate();
		}
	}
}
