/*
 * Holds one news-style document as an ORMLite-mapped row keyed by the int NewsID. Unlike the other
 * models here, it has only a no-argument constructor. Instances are filled either by ORMLite from
 * a query or by calling the setters one by one. RegionID, ClassID and PostTime are indexed, which
 * makes filtering or ordering on those columns cheaper.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

//文档对象
public class Document {

	/**
	 * The caller assigns this primary key; the database does not generate it.
	 */
	@DatabaseField(id = true)
	private int NewsID;
	
	@DatabaseField(index = true)
	private String RegionID;
	
	@DatabaseField
	private String RegionName;
	
	@DatabaseField(index = true)
	private String ClassID;
	
	@DatabaseField
	private String ClassName;
	
	@DatabaseField
	private String NewsTitle;
	
	@DatabaseField
	private String NewsContent;
	
	@DatabaseField
	private String NewsIntro;
	
	@DatabaseField
	private String NewsOrigin;
	
	@DatabaseField
	private int NewsType;
	
	@DatabaseField
	private String ThemeImgUrl;
	
	@DatabaseField
	private String ThumImgUrl;
	
	@DatabaseField
	private String SourceUrl;
	
	/**
	 * Stored as a String, so sorting or range queries on this column compare text character by
	 * character, not by time. Values order by time only if they all share one fixed-width format.
	 */
	@DatabaseField(index = true)
	private String PostTime;
	
	@DatabaseField
	private String PageUrl;
	
	/**
	 * Stored with the row, so a read flag that is set and saved stays set after a reload. A new
	 * Document starts with false.
	 */
	@DatabaseField
	private boolean Read;
	
	/**
	 * This is the only constructor, and ORMLite also uses it to create rows reflectively.
	 */
	public Document() {
	}

	public String getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getNewsContent() {
		return NewsContent;
	}

	public int getNewsID() {
		return NewsID;
	}

	public String getNewsIntro() {
		return NewsIntro;
	}

	public String getNewsOrigin() {
		return NewsOrigin;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public int getNewsType() {
		return NewsType;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public String getPostTime() {
		return PostTime;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public String getSourceUrl() {
		return SourceUrl;
	}

	public String getThemeImgUrl() {
		return ThemeImgUrl;
	}

	public String getThumImgUrl() {
		return ThumImgUrl;
	}

	public boolean isRead() {
		return Read;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}

	public void setNewsID(int newsID) {
		NewsID = newsID;
	}

	public void setNewsIntro(String newsIntro) {
		NewsIntro = newsIntro;
	}

	public void setNewsOrigin(String newsOrigin) {
		NewsOrigin = newsOrigin;
	}

	public void setNewsTitle(String newsTitle) {
		NewsTitle = newsTitle;
	}

	public void setNewsType(int newsType) {
		NewsType = newsType;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRead(boolean read) {
		Read = read;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setSourceUrl(String sourceUrl) {
		SourceUrl = sourceUrl;
	}

	public void setThemeImgUrl(String themeImgUrl) {
		ThemeImgUrl = themeImgUrl;
	}

	public void setThumImgUrl(String thumImgUrl) {
		ThumImgUrl = thumImgUrl;
	}

	/**
	 * Includes NewsContent in full, so the result can be long for large articles.
	 */
	@Override
	public String toString() {
		return "Document [NewsID=" + NewsID + ", RegionID=" + RegionID
				+ ", RegionName=" + RegionName + ", ClassID=" + ClassID
				+ ", ClassName=" + ClassName + ", NewsTitle=" + NewsTitle
				+ ", NewsContent=" + NewsContent + ", NewsIntro=" + NewsIntro
				+ ", NewsOrigin=" + NewsOrigin + ", NewsType=" + NewsType
				+ ", ThemeImgUrl=" + ThemeImgUrl + ", ThumImgUrl="
				+ ThumImgUrl + ", SourceUrl=" + SourceUrl + ", PostTime="
				+ PostTime + ", PageUrl=" + PageUrl + ", Read=" + Read + "]";
	}
	
}
