/*
 * ORMLite-mapped letter record keyed by an int BlogID, storing its text fields, times included, as
 * strings, plus a boolean read flag. ORMLite fills instances through the no-argument constructor,
 * and the nine-argument constructor sets every field for hand-built objects.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 群众来信
 */
public class BlogList {
	
		/**
		 * A supplied int key, not a generated one. An unset BlogID is 0, so unset records would
		 * share one row.
		 */
		@DatabaseField(id = true)
		private int BlogID;
		
		@DatabaseField
		private String BlogTitle;
		
		@DatabaseField
		private String PostTime;
		
		@DatabaseField
		private String AddName;
		
		@DatabaseField
		private String Originator;
		
		@DatabaseField
		private String Content;
		
		@DatabaseField
		private String BlogIntro;
		
		@DatabaseField
		private String PageUrl;
		
		/**
		 * Stored as a boolean column named Read, because ORMLite takes column names from field
		 * names.
		 */
		@DatabaseField
		private boolean Read;

		public BlogList() {
			super();
		}

		/**
		 * @param blogID
		 * @param blogTitle
		 * @param postTime
		 * @param addName
		 * @param originator
		 * @param content
		 * @param blogIntro
		 * @param pageUrl
		 * @param read
		 */
		public BlogList(int blogID, String blogTitle, String postTime,
				String addName, String originator, String content,
				String blogIntro, String pageUrl, boolean read) {
			// Assigns in declaration order. Seven of the nine parameters are strings, so a swap
			// among them compiles.
			super();
			BlogID = blogID;
			BlogTitle = blogTitle;
			PostTime = postTime;
			AddName = addName;
			Originator = originator;
			Content = content;
			BlogIntro = blogIntro;
			PageUrl = pageUrl;
			Read = read;
		}

		public String getAddName() {
			return AddName;
		}

		public int getBlogID() {
			return BlogID;
		}

		public String getBlogIntro() {
			return BlogIntro;
		}

		public String getBlogTitle() {
			return BlogTitle;
		}

		public String getContent() {
			return Content;
		}

		public String getOriginator() {
			return Originator;
		}

		public String getPageUrl() {
			return PageUrl;
		}

		public String getPostTime() {
			return PostTime;
		}

		public boolean isRead() {
			return Read;
		}

		public void setAddName(String addName) {
			AddName = addName;
		}

		public void setBlogID(int blogID) {
			BlogID = blogID;
		}

		public void setBlogIntro(String blogIntro) {
			BlogIntro = blogIntro;
		}

		public void setBlogTitle(String blogTitle) {
			BlogTitle = blogTitle;
		}

		public void setContent(String content) {
			Content = content;
		}

		public void setOriginator(String originator) {
			Originator = originator;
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

		/**
		 * Lists all nine fields, with Content in full.
		 */
		@Override
		public String toString() {
			return "BlogList [BlogID=" + BlogID + ", BlogTitle=" + BlogTitle
					+ ", PostTime=" + PostTime + ", AddName=" + AddName
					+ ", Originator=" + Originator + ", Content=" + Content
					+ ", BlogIntro=" + BlogIntro + ", PageUrl=" + PageUrl
					+ ", Read=" + Read + "]";
		}

}
