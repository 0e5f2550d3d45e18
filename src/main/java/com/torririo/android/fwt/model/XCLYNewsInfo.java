/*
 * Represents one news item as a row of an ORMLite table, keyed by a database-generated ID and
 * indexed on NewsID and ClassID for lookup by item or by category. Besides text fields for the
 * title, body, preview, source, images and link, it has a read flag that is stored with the rest.
 * The class holds no logic; ORMLite fills it through the no-argument constructor and by setting
 * the fields directly.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 乡村美丽推荐新闻数据模型
 */
public class XCLYNewsInfo {
	
	/**
	 * Null until the row is created, when the database assigns it.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID; // 自增主键
	/**
	 * Indexed but not unique, so the table alone does not stop the same NewsID from being stored
	 * twice; any removal of duplicates has to happen before the insert.
	 */
	@DatabaseField(index = true) 
	private String NewsID;// 新闻编号
	@DatabaseField
	private String RegionID;// 地区ID
	@DatabaseField
	private String RegionName;// 地区名称
	/**
	 * Indexed so that loading all items of one category does not have to scan the whole table.
	 */
	@DatabaseField(index = true) 
	private String ClassID;// 新闻类别ID
	@DatabaseField
	private String ClassName;// 新闻类别名称
	@DatabaseField
	private String NewsTitle;// 新闻标题
	@DatabaseField
	private String NewsContent;// 新闻内容
	@DatabaseField
	private String NewsIntro;// 新闻预览内容
	@DatabaseField
	private String NewsOrigin;// 新闻来源
	@DatabaseField
	private String NewsType;// 新闻标识
	@DatabaseField
	private String ThemeImgUrl;// 新闻预览大图
	@DatabaseField
	private String ThumImgUrl;// 新闻预览小图
	@DatabaseField
	private String NewsUrl; //新闻地址
	@DatabaseField
	private String PostTime;// 发布时间
	/**
	 * Because the field name is lower case, its column is read, while the matching field in
	 * YLXFNews is Read; both default to false on a new object.
	 */
	@DatabaseField
	private boolean read; //是否阅读
	
	/**
	 * ORMLite requires this constructor to create objects for query results.
	 */
	public XCLYNewsInfo() {
		super();
	}

	/**
	 * Sets all sixteen fields in declaration order; ID and read are assigned through this. because
	 * the parameters hide those fields.
	 */
	public XCLYNewsInfo(Integer ID, String newsID, String regionID,
			String regionName, String classID, String className,
			String newsTitle, String newsContent, String newsIntro,
			String newsOrigin, String newsType, String themeImgUrl,
			String thumImgUrl, String newsUrl, String postTime, boolean read) {
		super();
		this.ID = ID;
		NewsID = newsID;
		RegionID = regionID;
		RegionName = regionName;
		ClassID = classID;
		ClassName = className;
		NewsTitle = newsTitle;
		NewsContent = newsContent;
		NewsIntro = newsIntro;
		NewsOrigin = newsOrigin;
		NewsType = newsType;
		ThemeImgUrl = themeImgUrl;
		ThumImgUrl = thumImgUrl;
		NewsUrl = newsUrl;
		PostTime = postTime;
		this.read = read;
	}

	public String getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public Integer getID() {
		return ID;
	}

	public String getNewsContent() {
		return NewsContent;
	}

	public String getNewsID() {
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

	public String getNewsType() {
		return NewsType;
	}

	public String getNewsUrl() {
		return NewsUrl;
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

	public String getThemeImgUrl() {
		return ThemeImgUrl;
	}

	public String getThumImgUrl() {
		return ThumImgUrl;
	}

	public boolean isRead() {
		return read;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}

	public void setNewsID(String newsID) {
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

	public void setNewsType(String newsType) {
		NewsType = newsType;
	}

	public void setNewsUrl(String newsUrl) {
		NewsUrl = newsUrl;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setThemeImgUrl(String themeImgUrl) {
		ThemeImgUrl = themeImgUrl;
	}

	public void setThumImgUrl(String thumImgUrl) {
		ThumImgUrl = thumImgUrl;
	}

	/**
	 * Includes NewsContent in full, so the result can be as long as the stored body.
	 */
	@Override
	public String toString() {
		return "XCLYNewsInfo [ID=" + ID + ", NewsID=" + NewsID + ", RegionID="
				+ RegionID + ", RegionName=" + RegionName + ", ClassID="
				+ ClassID + ", ClassName=" + ClassName + ", NewsTitle="
				+ NewsTitle + ", NewsContent=" + NewsContent + ", NewsIntro="
				+ NewsIntro + ", NewsOrigin=" + NewsOrigin + ", NewsType="
				+ NewsType + ", ThemeImgUrl=" + ThemeImgUrl + ", ThumImgUrl="
				+ ThumImgUrl + ", NewsUrl=" + NewsUrl + ", PostTime="
				+ PostTime + ", read=" + read + "]";
	}

	
}
