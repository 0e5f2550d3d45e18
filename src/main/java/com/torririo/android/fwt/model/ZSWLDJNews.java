/*
 * Holds one news item for storage with ORMLite. It has an int NewsID as primary key, text fields
 * for content, links and classification, an int NewsType and a read flag. Objects are built either
 * empty, for ORMLite to fill, or all at once with the seventeen-argument constructor, and are
 * changed through setters. The title, origin, intro and page-link getters turn a stored null into
 * an empty string, while the other getters return fields as stored.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class ZSWLDJNews {

	/**
	 * Being an int, the key is 0 on an object made with the empty constructor until setNewsID
	 * runs, so two such objects saved without it would share key 0.
	 */
	@DatabaseField(id = true)
	private int NewsID;
	@DatabaseField
	private String NewsTitle;
	@DatabaseField
	private String NewsOrigin;
	@DatabaseField
	private String NewsIntro;
	@DatabaseField
	private String NewsContent;
	@DatabaseField
	private String PageUrl;
	/**
	 * Integer type code that defaults to 0 when not set; the values it may take are not defined
	 * here.
	 */
	@DatabaseField
	private int NewsType;
	@DatabaseField
	private String ThemeImgUrl;
	@DatabaseField
	private String ThumImgUrl;
	/**
	 * index = true makes ORMLite create an index on this column when it creates the table, which
	 * speeds queries that filter by it; RegionID and column below are indexed the same way.
	 */
	@DatabaseField(index = true)
	private String ClassID;
	@DatabaseField
	private String ClassName;
	@DatabaseField(index = true)
	private String RegionID;
	@DatabaseField
	private String RegionName;
	@DatabaseField
	private String PostTime;
	@DatabaseField
	private String SourceUrl;
	/**
	 * Lowercase, unlike the other fields. ORMLite takes the column name from the field name by
	 * default, so renaming this field changes the stored column.
	 */
	@DatabaseField(index = true)
	private String column;
	/**
	 * Defaults to false for a new object; its accessors are isRead() and setRead.
	 */
	@DatabaseField
	private boolean isRead;// 判断是否已读
	
	
	/**
	 * Leaves the strings null, NewsID and NewsType at 0 and isRead false; ORMLite needs this
	 * constructor to build objects from rows.
	 */
	public ZSWLDJNews() {
	}
	
	

	/**
	 * Fourteen of the seventeen arguments are Strings, so two swapped String arguments still
	 * compile and are stored in the wrong fields, and callers must keep this order.
	 */
	public ZSWLDJNews(int newsID, String newsTitle, String newsOrigin,
			String newsIntro, String newsContent, String pageUrl,
			int newsType, String themeImgUrl, String thumImgUrl,
			String classID, String className, String regionID,
			String regionName, String postTime, String sourceUrl,
			String column, boolean isRead) {
		super();
		NewsID = newsID;
		NewsTitle = newsTitle;
		NewsOrigin = newsOrigin;
		NewsIntro = newsIntro;
		NewsContent = newsContent;
		PageUrl = pageUrl;
		NewsType = newsType;
		ThemeImgUrl = themeImgUrl;
		ThumImgUrl = thumImgUrl;
		ClassID = classID;
		ClassName = className;
		RegionID = regionID;
		RegionName = regionName;
		PostTime = postTime;
		SourceUrl = sourceUrl;
		// The this. prefix is needed because the parameters column and isRead have the same names
		// as the fields.
		this.column = column;
		this.isRead = isRead;
	}



	public String getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getColumn() {
		return column;
	}

	public String getNewsContent() {
		return NewsContent;
	}

	public int getNewsID() {
		return NewsID;
	}

	public String getNewsIntro() {
		// Returns an empty string for null so callers can concatenate the value or check its
		// length without a null test. The field itself still holds null.
		return NewsIntro == null ? "" : NewsIntro;
	}

	public String getNewsOrigin() {
		return NewsOrigin == null ? "" : NewsOrigin;
	}

	public String getNewsTitle() {
		return NewsTitle == null ? "" : NewsTitle;
	}

	public int getNewsType() {
		return NewsType;
	}

	public String getPageUrl() {
		return PageUrl == null ? "" : PageUrl;
	}

	/**
	 * Unlike the title, origin, intro and page-link getters, this getter and the ones after it may
	 * return null.
	 */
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
		return isRead;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setColumn(String column) {
		this.column = column;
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

	public void setRead(boolean isRead) {
		this.isRead = isRead;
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

	@Override
	public String toString() {
		// Prints the raw fields, so a null title shows as null here even though getNewsTitle
		// returns an empty string for it.
		return "ZSWLDJNews [NewsID=" + NewsID + ", NewsTitle=" + NewsTitle
				+ ", NewsOrigin=" + NewsOrigin + ", NewsIntro=" + NewsIntro
				+ ", NewsContent=" + NewsContent + ", PageUrl=" + PageUrl
				+ ", NewsType=" + NewsType + ", ThemeImgUrl=" + ThemeImgUrl
				+ ", ThumImgUrl=" + ThumImgUrl + ", ClassID=" + ClassID
				+ ", ClassName=" + ClassName + ", RegionID=" + RegionID
				+ ", RegionName=" + RegionName + ", PostTime=" + PostTime
				+ ", SourceUrl=" + SourceUrl + ", column=" + column
				+ ", isRead=" + isRead + "]";
	}
	
	

}
