/*
 * Holds one video record as an ORMLite-mapped row. Every field carries @DatabaseField, so each
 * becomes a column named after the field. DataId is the primary key ORMLite uses to find, update
 * and delete a row. The class holds data only and has no logic beyond accessors and toString.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class DYJYVideo {

	/**
	 * The caller supplies this key; the database does not generate it, so two records given the
	 * same DataId map to one row.
	 */
	@DatabaseField(id = true)
	private int DataId;
	
	@DatabaseField
	private String DataName;
	
	@DatabaseField
	private String DataFontDesc;
	
	@DatabaseField
	private String DataIndexPicDir;
	
	@DatabaseField
	private String DataVideoUrl;
	
	@DatabaseField
	private int DataClass;
	
	@DatabaseField
	private String DataClassName;
	
	@DatabaseField
	private int DataColumn;
	
	@DatabaseField
	private int DataType;
	
	@DatabaseField
	private int DataPlayTime;
	
	@DatabaseField
	private int orderBy;
	
	
	/**
	 * ORMLite needs this no-argument constructor to create the object reflectively before it fills
	 * the fields from a query result.
	 */
	public DYJYVideo() {
	}


	/**
	 * Arguments are assigned by position. dataColumn, dataType, dataPlayTime and orderBy are
	 * consecutive ints, so passing them in the wrong order still compiles and stores each value in
	 * the wrong column.
	 */
	public DYJYVideo(int dataId, String dataName, String dataFontDesc,
			String dataIndexPicDir, String dataVideoUrl, int dataClass,
			String dataClassName, int dataColumn, int dataType,
			int dataPlayTime, int orderBy) {
		super();
		DataId = dataId;
		DataName = dataName;
		DataFontDesc = dataFontDesc;
		DataIndexPicDir = dataIndexPicDir;
		DataVideoUrl = dataVideoUrl;
		DataClass = dataClass;
		DataClassName = dataClassName;
		DataColumn = dataColumn;
		DataType = dataType;
		DataPlayTime = dataPlayTime;
		this.orderBy = orderBy;
	}


	public int getDataClass() {
		return DataClass;
	}


	public String getDataClassName() {
		return DataClassName;
	}


	public int getDataColumn() {
		return DataColumn;
	}


	public String getDataFontDesc() {
		return DataFontDesc;
	}


	public int getDataId() {
		return DataId;
	}


	public String getDataIndexPicDir() {
		return DataIndexPicDir;
	}


	public String getDataName() {
		return DataName;
	}


	public int getDataPlayTime() {
		return DataPlayTime;
	}


	public int getDataType() {
		return DataType;
	}


	public String getDataVideoUrl() {
		return DataVideoUrl;
	}


	public int getOrderBy() {
		return orderBy;
	}


	public void setDataClass(int dataClass) {
		DataClass = dataClass;
	}


	public void setDataClassName(String dataClassName) {
		DataClassName = dataClassName;
	}


	public void setDataColumn(int dataColumn) {
		DataColumn = dataColumn;
	}


	public void setDataFontDesc(String dataFontDesc) {
		DataFontDesc = dataFontDesc;
	}


	public void setDataId(int dataId) {
		DataId = dataId;
	}


	public void setDataIndexPicDir(String dataIndexPicDir) {
		DataIndexPicDir = dataIndexPicDir;
	}


	public void setDataName(String dataName) {
		DataName = dataName;
	}


	public void setDataPlayTime(int dataPlayTime) {
		DataPlayTime = dataPlayTime;
	}


	public void setDataType(int dataType) {
		DataType = dataType;
	}


	public void setDataVideoUrl(String dataVideoUrl) {
		DataVideoUrl = dataVideoUrl;
	}


	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}


	/**
	 * Lists all eleven fields in declaration order, and null strings print as null.
	 */
	@Override
	public String toString() {
		return "DYJYVideo [DataId=" + DataId + ", DataName=" + DataName
				+ ", DataFontDesc=" + DataFontDesc + ", DataIndexPicDir="
				+ DataIndexPicDir + ", DataVideoUrl=" + DataVideoUrl
				+ ", DataClass=" + DataClass + ", DataClassName="
				+ DataClassName + ", DataColumn=" + DataColumn + ", DataType="
				+ DataType + ", DataPlayTime=" + DataPlayTime + ", orderBy="
				+ orderBy + "]";
	}
	
}
