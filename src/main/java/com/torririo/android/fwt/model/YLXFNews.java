/*
 * Represents one news item as a row of an ORMLite table keyed by a NewsID that the caller
 * supplies. It is also Serializable, so it can be passed whole through Java serialization. Its
 * fields cover category, title, intro, source, images, links, comment count and URL, ordering
 * text, body and a read flag, all of them stored. Getters and setters only copy values, and the
 * one static method returns the serialization version.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 医联新闻数据模型
 * 
 */
public class YLXFNews implements Serializable {
	/**
	 * Must stay the same for previously serialized objects to load; changing it makes old streams
	 * fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = -4747290060839368139L;
	/**
	 * Primary key taken from the object rather than generated, so NewsID must be set before
	 * insert; objects left at the default 0 all share key 0.
	 */
	@DatabaseField(id = true)
	private int NewsID; // 新闻编号
	@DatabaseField
	private String ClassID; // 新闻类别id
	@DatabaseField
	private String ClassName; // 新闻类别名称
	@DatabaseField
	private String NewsTitle; // 新闻标题
	@DatabaseField
	private String NewsIntro; // 新闻简介
	@DatabaseField
	private String NewsOrigin; // 新闻来源
	/**
	 * An int here, while XCLYNewsInfo stores its NewsType as text, so values cannot be copied
	 * between the two models without a conversion.
	 */
	@DatabaseField
	private int NewsType; // 新闻类型
	@DatabaseField
	private String ThemeImgUrl; // 主题图片
	@DatabaseField
	private String LinkUrl; // 链接地址
	@DatabaseField
	private String AddTime; // 添加时间
	/**
	 * Stored as a number; nothing in this class changes it, so it changes only when
	 * setCommentCount is called or the row is reloaded.
	 */
	@DatabaseField
	private int CommentCount; // 评论条数
	@DatabaseField
	private String CommentUrl; // 评论地址
	@DatabaseField
	private int IsPush; // 是否推送
	/**
	 * Stored as text, so sorting rows on this column compares strings, where "10" comes before
	 * "9".
	 */
	@DatabaseField
	private String OrderBy; // 排序
	@DatabaseField
	private String NewsContent; // 新闻内容
	@DatabaseField
	private boolean Read; //是否阅读

	/**
	 * ORMLite calls this to create an object before setting its fields from a row.
	 */
	public YLXFNews() {
		super();
	}

	public YLXFNews(int newsID, String classID, String className,
			String newsTitle, String newsIntro, String newsOrigin,
			int newsType, String themeImgUrl, String linkUrl, String addTime,
			int commentCount, String commentUrl, int isPush, String orderBy,
			String newsContent, boolean read) {
		super();
		NewsID = newsID;
		ClassID = classID;
		ClassName = className;
		NewsTitle = newsTitle;
		NewsIntro = newsIntro;
		NewsOrigin = newsOrigin;
		NewsType = newsType;
		ThemeImgUrl = themeImgUrl;
		LinkUrl = linkUrl;
		AddTime = addTime;
		CommentCount = commentCount;
		CommentUrl = commentUrl;
		IsPush = isPush;
		OrderBy = orderBy;
		NewsContent = newsContent;
		Read = read;
	}

	/**
	 * Static accessor for the serialVersionUID constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAddTime() {
		return AddTime;
	}

	public String getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public String getCommentUrl() {
		return CommentUrl;
	}

	public int getIsPush() {
		return IsPush;
	}

	public String getLinkUrl() {
		return LinkUrl;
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

	public String getOrderBy() {
		return OrderBy;
	}

	public String getThemeImgUrl() {
		return ThemeImgUrl;
	}

	public boolean isRead() {
		return Read;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public void setCommentUrl(String commentUrl) {
		CommentUrl = commentUrl;
	}

	public void setIsPush(int isPush) {
		IsPush = isPush;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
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

	public void setOrderBy(String orderBy) {
		OrderBy = orderBy;
	}

	public void setRead(boolean read) {
		Read = read;
	}

	public void setThemeImgUrl(String themeImgUrl) {
		ThemeImgUrl = themeImgUrl;
	}

	@Override
	public String toString() {
		return "YLXFNews [NewsID=" + NewsID + ", ClassID=" + ClassID
				+ ", ClassName=" + ClassName + ", NewsTitle=" + NewsTitle
				+ ", NewsIntro=" + NewsIntro + ", NewsOrigin=" + NewsOrigin
				+ ", NewsType=" + NewsType + ", ThemeImgUrl=" + ThemeImgUrl
				+ ", LinkUrl=" + LinkUrl + ", AddTime=" + AddTime
				+ ", CommentCount=" + CommentCount + ", CommentUrl="
				+ CommentUrl + ", IsPush=" + IsPush + ", OrderBy=" + OrderBy
				+ ", NewsContent=" + NewsContent + ", Read=" + Read + "]";
	}


	
}
