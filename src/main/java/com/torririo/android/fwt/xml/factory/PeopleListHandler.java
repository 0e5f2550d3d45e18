/*
 * Turns SAX events for a people list into PeopleList objects. Each PeopleList start tag makes a
 * new entity, child end tags store their buffered text as strings, and the PeopleList end tag adds
 * the entity to mList. StateCode and StateInfo update PeopleListFactory's static fields.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.PeopleList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PeopleListHandler extends DefaultHandler{
	/**
	 * Read directly by PeopleListFactory after parsing; items appear in document order, and an
	 * entity whose end tag never arrives is left out.
	 */
	List<PeopleList> mList = new ArrayList<PeopleList>();
	private PeopleList entity;
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("PeopleList")) {
			// Adds the object the matching start tag created, so a response with two PeopleList
			// elements yields two distinct entries.
			mList.add(entity);
		}else if (localName.equals("StateCode")) {
			PeopleListFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			PeopleListFactory.stateInfo = mSb.toString();
		} else if (localName.equals("Birthday")) {
			entity.setBirthday(mSb.toString());
		} else if (localName.equals("GroupID")) {
			entity.setGroupID(mSb.toString());
		} else if (localName.equals("Mobile")) {
			entity.setMobile(mSb.toString());
		} else if (localName.equals("Nationality")) {
			entity.setNationality(mSb.toString());
		} else if (localName.equals("PeopleGuid")) {
			entity.setPeopleGuid(mSb.toString());
		} else if (localName.equals("PeopleID")) {
			entity.setPeopleID(mSb.toString());
		} else if (localName.equals("PeopleName")) {
			entity.setPeopleName(mSb.toString());
		} else if (localName.equals("Sex")) {
			entity.setSex(mSb.toString());
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);
		if (localName.equals("PeopleList")) {
			entity = new PeopleList();
		}
	}

}
