/*
 * Builds one ZSWLDJNews per NewsInfo element: its start tag creates the object, each closing field
 * tag stores the text gathered since the last start tag, and its closing tag appends the object to
 * mList. StateCode and StateInfo are written to ZSWLDJNewsFactory's static fields, not to the news
 * object.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.ZSWLDJNews;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ZSWLDJNewsHandler extends DefaultHandler {

	/**
	 * Returned as is by ZSWLDJNewsFactory.parseResult, with items in document order.
	 */
	List<ZSWLDJNews> mList = new ArrayList<ZSWLDJNews>();
	
	private ZSWLDJNews mNews;
	private StringBuilder mSb = new StringBuilder();
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		super.characters(ch, start, length);
		// Appends rather than replaces, because one text node can arrive in several chunks.
		mSb.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// The literal tag names here equal NewsTag's values (for example, "NewsInfo" is
		// NewsTag.TAG_NEWS_INFO), but they are not linked to those constants.
		if (localName.equals("NewsInfo")) {// 文章列表
			mList.add(mNews);
		} else if (localName.equals("NewsID")) {// 信息序号
			// NewsID, NewsType and StateCode text is parsed with Integer.parseInt, so it must be a
			// plain decimal such as "7".
			mNews.setNewsID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("RegionID")) {
			mNews.setRegionID(mSb.toString());
		} else if (localName.equals("RegionName")) {
			mNews.setRegionName(mSb.toString());
		} else if (localName.equals("ClassID")) {
			mNews.setClassID(mSb.toString());
		} else if (localName.equals("ClassName")) { 
			mNews.setClassName(mSb.toString());
		} else if (localName.equals("NewsTitle")) { // 新闻标题
			mNews.setNewsTitle(mSb.toString());
		} else if (localName.equals("NewsContent")) { // 新闻内容
			mNews.setNewsContent(mSb.toString());
		} else if (localName.equals("NewsIntro")) { // 新闻简介
			mNews.setNewsIntro(mSb.toString());
		} else if (localName.equals("NewsOrigin")) {// 新闻来源
			mNews.setNewsOrigin(mSb.toString());
		} else if (localName.equals("NewsType")) {// 新闻类型
			mNews.setNewsType(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("ThemeImgUrl")) {// 新闻原图
			mNews.setThemeImgUrl(mSb.toString());
		} else if (localName.equals("ThumImgUrl")) { // 新闻缩略图
			mNews.setThumImgUrl(mSb.toString());
		} else if (localName.equals("SourceUrl")) {
			mNews.setSourceUrl(mSb.toString());
		} else if (localName.equals("PostTime")) {
			mNews.setPostTime(mSb.toString());
		} else if (localName.equals("PageUrl")) {
			mNews.setPageUrl(mSb.toString());
		} else if (localName.equals("StateCode")) {
        	ZSWLDJNewsFactory.stateCode = Integer.parseInt(mSb.toString());
        } else if (localName.equals("StateInfo")) {
        	ZSWLDJNewsFactory.stateInfo = mSb.toString();
        }
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing here stops a field from carrying over the previous field's text. For example,
		// after <NewsID>5</NewsID><NewsTitle>A</NewsTitle> the title is "A", not "5A".
		mSb.setLength(0);
		// 新建一个新闻实例
        if (localName.equals("NewsInfo")) {
        	mNews = new ZSWLDJNews();
        }
	}

}
