/*
 * ORMLite-mapped news item keyed by a string NewsID and indexed by region and by class. It carries
 * titles, text, image and source URLs, a post time, a page URL and a read flag. Everything except
 * NewsType and the read flag is a string, times included. ORMLite fills instances through the
 * no-argument constructor, while the fifteen-argument constructor sets each field for objects
 * built by hand.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 快递档位的内容类
 * @ClassName: ClassList
 */
public class ClassList {

		/**
		 * NewsID is a supplied string primary key, so one row exists per NewsID and saving a
		 * duplicate targets that row.
		 */
		@DatabaseField(id = true)
		private String NewsID;
		
		/**
		 * RegionID and ClassID each get their own index, so filtering on either one can use it. A
		 * filter on both together has no combined index.
		 */
		@DatabaseField(index = true)
		private String RegionID;
		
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
		
		/**
		 * Stored as an int column; this class defines no allowed values.
		 */
		@DatabaseField
		private int NewsType;
		
		@DatabaseField
		private String ThemeImgUrl;
		
		@DatabaseField
		private String ThumImgUrl;
		
		@DatabaseField
		private String SourceUrl;
		
		@DatabaseField
		private String PostTime;
		
		@DatabaseField
		private String PageUrl;
		
		/**
		 * The column name follows the field name, isRead, so queries by column name must use that
		 * exact spelling.
		 */
		@DatabaseField
		private boolean isRead;
		
		public ClassList() {
			super();
		}

		/**
		 * @param newsID
		 * @param regionID
		 * @param classID
		 * @param className
		 * @param newsTitle
		 * @param newsContent
		 * @param newsIntro
		 * @param newsOrigin
		 * @param newsType
		 * @param themeImgUrl
		 * @param thumImgUrl
		 * @param sourceUrl
		 * @param postTime
		 * @param pageUrl
		 * @param isRead
		 */
		public ClassList(String newsID, String regionID, String classID,
				String className, String newsTitle, String newsContent,
				String newsIntro, String newsOrigin, int newsType,
				String themeImgUrl, String thumImgUrl, String sourceUrl,
				String postTime, String pageUrl, boolean isRead) {
			// Assigns fifteen parameters in declaration order. NewsType is the only int and isRead
			// the only boolean, so swapping any two of the thirteen string arguments compiles
			// without error.
			super();
			NewsID = newsID;
			RegionID = regionID;
			ClassID = classID;
			ClassName = className;
			NewsTitle = newsTitle;
			NewsContent = newsContent;
			NewsIntro = newsIntro;
			NewsOrigin = newsOrigin;
			NewsType = newsType;
			ThemeImgUrl = themeImgUrl;
			ThumImgUrl = thumImgUrl;
			SourceUrl = sourceUrl;
			PostTime = postTime;
			PageUrl = pageUrl;
			this.isRead = isRead;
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

		public String getSourceUrl() {
			return SourceUrl;
		}

		public String getThemeImgUrl() {
			return ThemeImgUrl;
		}

		public String getThumImgUrl() {
			return ThumImgUrl;
		}

		/**
		 * The isRead/setRead pair follows the boolean bean form, so property-based mapping sees a
		 * property named read.
		 */
		public boolean isRead() {
			return isRead;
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
		 * Includes NewsContent in full, so the output grows with the body text.
		 */
		@Override
		public String toString() {
			return "ClassList [NewsID=" + NewsID + ", RegionID=" + RegionID
					+ ", ClassID=" + ClassID + ", ClassName=" + ClassName
					+ ", NewsTitle=" + NewsTitle + ", NewsContent="
					+ NewsContent + ", NewsIntro=" + NewsIntro
					+ ", NewsOrigin=" + NewsOrigin + ", NewsType=" + NewsType
					+ ", ThemeImgUrl=" + ThemeImgUrl + ", ThumImgUrl="
					+ ThumImgUrl + ", SourceUrl=" + SourceUrl + ", PostTime="
					+ PostTime + ", PageUrl=" + PageUrl + ", isRead=" + isRead
					+ "]";
		}
}
