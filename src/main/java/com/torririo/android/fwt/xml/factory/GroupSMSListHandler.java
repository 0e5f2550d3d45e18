/*
 * Maps SAX events for group SMS messages onto GroupSMSList objects. The GroupSMSList start tag
 * creates an entity, each field end tag copies the buffered text into it unchanged, and the
 * GroupSMSList end tag appends it to mList. StateCode and StateInfo update GroupSMSListFactory's
 * static fields.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.GroupSMSList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GroupSMSListHandler extends DefaultHandler{
	List<GroupSMSList> mList = new ArrayList<GroupSMSList>();
	private GroupSMSList entity;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appends rather than replaces, since a parser may split one element's text over several
		// calls: "Hi there" could arrive as "Hi " and then "there".
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("GroupSMSList")) {
			mList.add(entity);
		}else if (localName.equals("StateCode")) {
			// The StateCode text must parse as an int; "" or "OK" throws NumberFormatException.
			GroupSMSListFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			GroupSMSListFactory.stateInfo = mSb.toString();
		} else if (localName.equals("GroupID")) {
			entity.setGroupID(mSb.toString());
		} else if (localName.equals("SendTime")) {
			entity.setSendTime(mSb.toString());
		} else if (localName.equals("SendUserID")) {
			entity.setSendUserID(mSb.toString());
		} else if (localName.equals("SendUserName")) {
			entity.setSendUserName(mSb.toString());
		} else if (localName.equals("SMSContent")) {
			entity.setSMSContent(mSb.toString());
		} else if (localName.equals("SMSID")) {
			entity.setSMSID(mSb.toString());
		} 
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);
		if (localName.equals("GroupSMSList")) {
			entity = new GroupSMSList();
		}
	}

}
