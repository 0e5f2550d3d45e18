/*
 * Turns SAX events into YLXFNews objects. startElement clears the text buffer, characters appends
 * to it, and endElement hands the gathered text to the field named by the closing tag. A NewsList
 * start creates a news object, and its end adds that object to mList, which YLXFNewsFactory
 * returns. StateCode and StateInfo go to that factory's static fields instead.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.fwt.xml.tag.NewsTag;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class YLXFNewsHandler extends DefaultHandler {

	/**
	 * Read directly by YLXFNewsFactory after parsing; it stays empty if no NewsList element
	 * closes.
	 */
	List<YLXFNews> mList = new ArrayList<YLXFNews>();
	
	private YLXFNews mNews;
	/**
	 * Holds only the text since the most recent start tag, because startElement clears it.
	 */
	private StringBuilder mSb = new StringBuilder();
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// The parser may deliver one text node in several chunks, so they are appended rather than
		// assigned.
		mSb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Field tags write into mNews, which exists only once a NewsList has started, so they are
		// expected inside one.
		if (localName.equals("NewsList")) {// 新闻列表
			mList.add(mNews);
		} else if (localName.equals(NewsTag.TAG_NEWS_ID)) {// 信息序号
			// NewsID, NewsType and IsPush text goes through Integer.valueOf, so it must be a plain
			// decimal; for example, "42" sets 42.
			mNews.setNewsID(Integer.valueOf(mSb.toString()));
		} else if (localName.equals(NewsTag.TAG_CLASS_ID)) {// 栏目ID
			mNews.setClassID(mSb.toString());
		} else if (localName.equals(NewsTag.TAG_CLASS_NAME)) { // 栏目名称
			mNews.setClassName(mSb.toString());
		} else if (localName.equals(NewsTag.TAG_NEWS_TITLE)) { // 新闻标题
			mNews.setNewsTitle(mSb.toString());
		} else if (localName.equals(NewsTag.TAG_NEWS_ORIGIN)) {// 新闻来源
			mNews.setNewsOrigin(mSb.toString());
		} else if (localName.equals(NewsTag.TAG_NEWS_TYPE)) {// 新闻类型
			mNews.setNewsType(Integer.valueOf(mSb.toString()));
		} else if (localName.equals(NewsTag.TAG_THEME_IMGURL)) {// 主题图片
			mNews.setThemeImgUrl(mSb.toString());
		} else if (localName.equals(NewsTag.TAG_NEWS_INTRO)) {// 新闻简介
			mNews.setNewsIntro(mSb.toString());
		} else if (localName.equals("LinkUrl")) {
			mNews.setLinkUrl(mSb.toString());
		} else if (localName.equals("AddTime")) {
			mNews.setAddTime(mSb.toString());
		} else if (localName.equals("OrderBy")) {
			mNews.setOrderBy(mSb.toString());
		} else if (localName.equals("IsPush")) {
			mNews.setIsPush(Integer.valueOf(mSb.toString()));
		} else if (localName.equals("StateCode")) {
        	YLXFNewsFactory.stateCode = Integer.parseInt(mSb.toString());
        } else if (localName.equals("StateInfo")) {
        	YLXFNewsFactory.stateInfo = mSb.toString();
        }
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		mSb.setLength(0);
		// 新建一个新闻实例
        if (localName.equals("NewsList")) {
        	mNews = new YLXFNews();
        }
	}

}
