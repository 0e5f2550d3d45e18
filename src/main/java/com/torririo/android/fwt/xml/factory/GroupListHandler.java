/*
 * Collects GroupList objects from SAX callbacks. Each GroupList start tag creates an entity, the
 * GroupGuid, GroupID, GroupName and PeopleCount end tags fill it as strings, and the GroupList end
 * tag adds it to mList. The status elements set GroupListFactory's stateCode and stateInfo.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.GroupList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GroupListHandler extends DefaultHandler{
	List<GroupList> mList = new ArrayList<GroupList>();
	private GroupList entity;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("GroupList")) {
			mList.add(entity);
		}else if (localName.equals("StateCode")) {
			GroupListFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			GroupListFactory.stateInfo = mSb.toString();
		} else if (localName.equals("GroupGuid")) {
			entity.setGroupGuid(mSb.toString());
		} else if (localName.equals("GroupID")) {
			entity.setGroupID(mSb.toString());
		} else if (localName.equals("GroupName")) {
			entity.setGroupName(mSb.toString());
		} else if (localName.equals("PeopleCount")) {
			entity.setPeopleCount(mSb.toString());
		} 
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Emptying the buffer at every start tag keeps earlier text out of the next child; at the
		// GroupList end tag the buffer holds only what follows the last child, and it is not used.
		mSb.setLength(0);
		if (localName.equals("GroupList")) {
			entity = new GroupList();
		}
	}

}
