/*
 * Holds one diary entry as an ORMLite-mapped row keyed by the string DiaryID. RegionID is indexed,
 * so filtering by region can use the index instead of scanning the whole table. Besides the
 * content fields, it stores an int moreStatu and two booleans, isMore and isUnfload, so their
 * values survive a reload from the database.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

//民情日记对象
public class DiaryInfo {

	/**
	 * The caller supplies this string primary key, so saving another entry with the same DiaryID
	 * targets the same row.
	 */
	@DatabaseField(id = true)
	private String DiaryID;
	
	@DatabaseField(index = true)
	private String RegionID;
	
	@DatabaseField
	private String RegionName;
	
	@DatabaseField
	private String DiaryContent;
	
	@DatabaseField
	private String ThemePic; // 主题图片
	
	@DatabaseField
	private String PostTime;
	
	@DatabaseField
	private String UserName;
	
	@DatabaseField
	private String HeadPhoto;
	
	@DatabaseField
	private int moreStatu;
	
	@DatabaseField
	private boolean isMore;
	
	@DatabaseField
	private boolean isUnfload;
	
	/**
	 * ORMLite uses this constructor to create instances when it reads rows.
	 */
	public DiaryInfo() {
	}

	/**
	 * Takes all eleven fields in declaration order. isMore and isUnfload are adjacent booleans at
	 * the end, so swapping them still compiles.
	 */
	public DiaryInfo(String DiaryID, String RegionID, String RegionName,
			String DiaryContent, String ThemePic, String PostTime,
			String UserName, String HeadPhoto, int moreStatu, boolean isMore, boolean isUnfload) {
		super();
		this.DiaryID = DiaryID;
		this.RegionID = RegionID;
		this.RegionName = RegionName;
		this.DiaryContent = DiaryContent;
		this.ThemePic = ThemePic;
		this.PostTime = PostTime;
		this.UserName = UserName;
		this.HeadPhoto = HeadPhoto;
		this.moreStatu = moreStatu;
		this.isMore = isMore;
		this.isUnfload = isUnfload;
	}

	public String getDiaryContent() {
		return DiaryContent;
	}

	public String getDiaryID() {
		return DiaryID;
	}

	public String getHeadPhoto() {
		return HeadPhoto;
	}

	public int getMoreStatu() {
		return moreStatu;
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

	public String getThemePic() {
		return ThemePic;
	}

	public String getUserName() {
		return UserName;
	}
	
	/**
	 * The boolean accessors follow the bean pattern: isMore/setMore and isUnfload/setUnfload
	 * expose the fields isMore and isUnfload as properties named more and unfload.
	 */
	public boolean isMore() {
		return isMore;
	}

	public boolean isUnfload() {
		return isUnfload;
	}

	public void setDiaryContent(String diaryContent) {
		DiaryContent = diaryContent;
	}

	public void setDiaryID(String diaryID) {
		DiaryID = diaryID;
	}

	public void setHeadPhoto(String headPhoto) {
		HeadPhoto = headPhoto;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}
	
	public void setMoreStatu(int moreStatu) {
		this.moreStatu = moreStatu;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setThemePic(String themePic) {
		ThemePic = themePic;
	}

	public void setUnfload(boolean isUnfload) {
		this.isUnfload = isUnfload;
	}
	
	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * Prints every stored field, including moreStatu and both flags.
	 */
	@Override
	public String toString() {
		return "DiaryInfo [DiaryID=" + DiaryID + ", RegionID=" + RegionID
				+ ", RegionName=" + RegionName + ", DiaryContent="
				+ DiaryContent + ", ThemePic=" + ThemePic + ", PostTime="
				+ PostTime + ", UserName=" + UserName + ", HeadPhoto="
				+ HeadPhoto + ", moreStatu=" + moreStatu + ", isMore=" + isMore + ", isUnfload=" + isUnfload + "]";
	}
	
	
	
}
