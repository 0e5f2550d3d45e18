/*
 * Extracts the text of the NewsContents element into str and copies StateCode and StateInfo into
 * YLXFSJBContentFactory's static fields. The text buffer is cleared at each start tag.
 */
package com.torririo.android.fwt.xml.factory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class YLXFSJBContentHandler extends DefaultHandler {
	
	String str;
	private StringBuilder mSb = new StringBuilder();
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("NewsContents")) {// 内容
			str = mSb.toString();
		} else if (localName.equals("StateCode")) {
        	YLXFSJBContentFactory.stateCode = Integer.parseInt(mSb.toString());
        } else if (localName.equals("StateInfo")) {
        	YLXFSJBContentFactory.stateInfo = mSb.toString();
        }
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		mSb.setLength(0);
		// Turns str from null to empty once the element is seen. If the element has nested
		// elements, their start tags clear mSb, so only the text after the last nested start tag
		// reaches str.
		if (localName.equals("NewsContents")) { 
			str = "";
		}
	}

}
