/*
 * Builds PhoneDwzswdAnswerInfo objects from SAX events. startElement empties the shared text
 * buffer and creates a new entity at each PhoneDwzswdAnswerInfo element, and characters gathers
 * the text. endElement copies that text into the current entity or into the factory's static
 * status fields, and it appends the entity to mList when the element closes.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class PhoneDwzswdAnswerInfoHandler extends DefaultHandler {

	/**
	 * Read directly by PhoneDwzswdAnswerInfoFactory after parsing; it is empty, not null, when no
	 * PhoneDwzswdAnswerInfo element appears.
	 */
	List<PhoneDwzswdAnswerInfo> mList = new ArrayList<PhoneDwzswdAnswerInfo>();

	private PhoneDwzswdAnswerInfo entity;

	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appends because a parser may split one element's text across several calls.
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("PhoneDwzswdAnswerInfo")) {
			mList.add(entity);
		} else if (localName.equals("StateCode")) {
			PhoneDwzswdAnswerInfoFactory.stateCode = Integer.parseInt(mSb
					.toString());
		} else if (localName.equals("StateInfo")) {
			PhoneDwzswdAnswerInfoFactory.stateInfo = mSb.toString();
		} else if (localName.equals("Answer")) {
			entity.setAnswer(mSb.toString());
		} else if (localName.equals("AnswerID")) {
			// AnswerID and ClassId must be integer text, or Integer.parseInt throws
			// NumberFormatException.
			entity.setAnswerID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("ClassId")) {
			entity.setClassId(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("Question")) {
			entity.setQuestion(mSb.toString());
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);

		if (localName.equals("PhoneDwzswdAnswerInfo")) {
			entity = new PhoneDwzswdAnswerInfo();
		}
	}
}
