/*
 * Builds TwitterList objects from SAX events. A TwitterList start tag opens a new entity and
 * clears the text buffer, and characters appends text. endElement routes the text to the factory's
 * static status fields or to the entity's setters, and adds the entity to mList when TwitterList
 * closes.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.TwitterList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @ClassName: TwitterListHandler
 * @Description: 微言
 */
class TwitterListHandler extends DefaultHandler {

	List<TwitterList> mList = new ArrayList<TwitterList>();

	private TwitterList entity;

	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		// Each start tag replaces the entity reference with a new object, so the entries added
		// here are distinct objects.
		if (localName.equals("TwitterList")) {
			mList.add(entity);
		} else if (localName.equals("StateCode")) {
			TwitterListFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			TwitterListFactory.stateInfo = mSb.toString();
		} else if (localName.equals("AddName")) {
			entity.setAddName(mSb.toString());
		} else if (localName.equals("Content")) {
			entity.setContent(mSb.toString());
		} else if (localName.equals("HeadPhoto")) {
			entity.setHeadPhoto(mSb.toString());
		} else if (localName.equals("Media")) {
			entity.setMedia(mSb.toString());
		} else if (localName.equals("Originator")) {
			entity.setOriginator(mSb.toString());
		} else if (localName.equals("PageUrl")) {
			entity.setPageUrl(mSb.toString());
		} else if (localName.equals("Photo")) {
			entity.setPhoto(mSb.toString());
		} else if (localName.equals("PostTime")) {
			entity.setPostTime(mSb.toString());
		} else if (localName.equals("TwitterID")) {
			// TwitterID is the only field converted to int here, so non-numeric text throws
			// NumberFormatException. The other fields are stored as strings, and an empty element
			// gives an empty string.
			entity.setTwitterID(Integer.parseInt(mSb.toString()));
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);// 初始化字符串
		if (localName.equals("TwitterList")) {
			// 如果是Twitter，则新建一个实体Twitter
			entity = new TwitterList();
		}
	}

}
