/*
 * Maps one news item with a theme image to an ORMLite table keyed by the int NewsID, and keeps the
 * title, image URL, post time and page URL as strings. The no-argument constructor serves ORMLite
 * when it reads rows, and the five-argument constructor builds an item in one call; no field is
 * checked or transformed.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class HotImgNews {
	
	@DatabaseField(id=true)
	private int NewsID;
	@DatabaseField
	private String NewsTitle;
	@DatabaseField
	private String ThemeImgUrl;
	@DatabaseField
	private String PostTime;
	@DatabaseField
	private String PageUrl;
	
	public HotImgNews() {
		super();
	}
	public HotImgNews(int newsID, String newsTitle, String themeImgUrl,
			String postTime, String pageUrl) {
		super();
		NewsID = newsID;
		NewsTitle = newsTitle;
		ThemeImgUrl = themeImgUrl;
		PostTime = postTime;
		PageUrl = pageUrl;
	}
	public int getNewsID() {
		return NewsID;
	}
	public String getNewsTitle() {
		return NewsTitle;
	}
	public String getPageUrl() {
		return PageUrl;
	}
	public String getPostTime() {
		return PostTime;
	}
	public String getThemeImgUrl() {
		return ThemeImgUrl;
	}
	public void setNewsID(int newsID) {
		NewsID = newsID;
	}
	public void setNewsTitle(String newsTitle) {
		NewsTitle = newsTitle;
	}
	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}
	public void setPostTime(String postTime) {
		PostTime = postTime;
	}
	public void setThemeImgUrl(String themeImgUrl) {
		ThemeImgUrl = themeImgUrl;
	}
	/**
	 * Lists all five fields, printing null strings as "null".
	 */
	@Override
	public String toString() {
		return "HotImgNews [NewsID=" + NewsID + ", NewsTitle=" + NewsTitle
				+ ", ThemeImgUrl=" + ThemeImgUrl + ", PostTime=" + PostTime
				+ ", PageUrl=" + PageUrl + "]";
	}
	
}
