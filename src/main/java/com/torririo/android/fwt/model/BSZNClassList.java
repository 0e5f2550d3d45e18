/*
 * ORMLite-mapped directory entry keyed by a string ClassID, with its region, name, intro and
 * creation time stored as strings.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 办事指南目录
 */
public class BSZNClassList {
	
		/**
		 * A supplied string key, so entries with the same ClassID map to one row.
		 */
		@DatabaseField(id= true)
		private String ClassID;
		
		/**
		 * Indexed, so queries filtered by RegionID can use the index instead of scanning the
		 * table.
		 */
		@DatabaseField(index = true)
		private String RegionID;
		
		@DatabaseField
		private String ClassName;
		
		@DatabaseField
		private String ClassIntro;
		
		@DatabaseField
		private String CreateTime;

		public BSZNClassList() {
			super();
		}

		/**
		 * @param classID
		 * @param regionID
		 * @param className
		 * @param classIntro
		 * @param createTime
		 */
		public BSZNClassList(String classID, String regionID, String className,
				String classIntro, String createTime) {
			// Assigns the arguments in field order. All five are strings, so a swap compiles
			// silently.
			super();
			ClassID = classID;
			RegionID = regionID;
			ClassName = className;
			ClassIntro = classIntro;
			CreateTime = createTime;
		}

		public String getClassID() {
			return ClassID;
		}

		public String getClassIntro() {
			return ClassIntro;
		}

		public String getClassName() {
			return ClassName;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public String getRegionID() {
			return RegionID;
		}

		public void setClassID(String classID) {
			ClassID = classID;
		}

		public void setClassIntro(String classIntro) {
			ClassIntro = classIntro;
		}

		public void setClassName(String className) {
			ClassName = className;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public void setRegionID(String regionID) {
			RegionID = regionID;
		}

		@Override
		public String toString() {
			return "BSZNClassList [ClassID=" + ClassID + ", RegionID="
					+ RegionID + ", ClassName=" + ClassName + ", ClassIntro="
					+ ClassIntro + ", CreateTime=" + CreateTime + "]";
		}

}
