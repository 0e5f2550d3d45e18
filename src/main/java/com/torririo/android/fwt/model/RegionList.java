/*
 * Represents one node of a region hierarchy as an ORMLite row. ParentRegionID holds the parent's
 * RegionID, so the children of a region are the rows whose ParentRegionID equals its RegionID.
 * RegionID, RegionName and ParentRegionID are each indexed, which keeps lookups by id, by name and
 * by parent cheap.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

//地区表
public class RegionList {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A string key supplied by the caller, marked as both primary key and indexed.
	 */
	@DatabaseField(id = true, index = true)
	private String RegionID;//地区ID
	@DatabaseField(index = true)
	private String RegionName;//地区名称
	@DatabaseField(index = true)
	private String ParentRegionID;//父地区ID
	@DatabaseField
	private String status;//状态
	/**
	 * Stored as an int, and 0 on an object made without arguments.
	 */
	@DatabaseField
	private int level;//地区类型ID
	
	public  RegionList() {
		super();
	}
	/**
	 * Arguments map onto the fields in order without checks, so a null ParentRegionID is stored as
	 * null.
	 */
	public RegionList(String regionID, String regionName,
			String parentRegionID, String status, int level) {
		super();
		RegionID = regionID;
		RegionName = regionName;
		ParentRegionID = parentRegionID;
		this.status = status;
		this.level = level;
	}

	/**
	 * Returns the constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getLevel() {
		return level;
	}

	public String getParentRegionID() {
		return ParentRegionID;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public String getStatus() {
		return status;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setParentRegionID(String parentRegionID) {
		ParentRegionID = parentRegionID;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "RegionList [RegionID=" + RegionID + ", RegionName="
				+ RegionName + ", ParentRegionID=" + ParentRegionID
				+ ", status=" + status + ", level=" + level + "]";
	}
	
	
}
