/*
 * Turns SAX events into SubjectNews objects. Each DJTopicList element starts a fresh SubjectNews,
 * and the text of its child elements goes to the matching setters as strings. Closing DJTopicList
 * appends the object to mList.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.SubjectNews;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @ClassName: SubjectNewsHandler
 * @Description:专题新闻
 */
class SubjectNewsHandler extends DefaultHandler {

	List<SubjectNews> mList = new ArrayList<SubjectNews>();

	private SubjectNews mNews;

	/**
	 * Shared by every element; startElement clears it, so at endElement it holds the text read
	 * since the most recent start tag.
	 */
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("DJTopicList")) {
			mList.add(mNews);
		} else if (localName.equals("TopicID")) {
			// Topic fields need an enclosing DJTopicList. Before the first one, mNews is null and
			// the call throws NullPointerException; after one has closed, a stray field element
			// writes into that already-listed topic.
			mNews.setTopicID(mSb.toString());
		} else if (localName.equals("TopicName")) {
			mNews.setTopicName(mSb.toString());
		} else if (localName.equals("TopicIntro")) {
			mNews.setTopicIntro(mSb.toString());
		} else if (localName.equals("TopicSource")) {
			mNews.setTopicSource(mSb.toString());
		} else if (localName.equals("TopicThempic")) {
			mNews.setTopicThempic(mSb.toString());
		} else if (localName.equals("PageUrl")) {
			mNews.setPageUrl(mSb.toString());
		} else if (localName.equals("TopicTime")) {
			mNews.setTopicTime(mSb.toString());
		} else if (localName.equals("StateCode")) {
			SubjectNewsFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			SubjectNewsFactory.stateInfo = mSb.toString();
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);// 起初化字符串

		if (localName.equals("DJTopicList")) {
			mNews = new SubjectNews();
		}
	}

}
