/*
 * Holds one person record as an ORMLite row, where each annotated field becomes a column named
 * after the field. ORMLite builds instances through the no-argument constructor and sets the
 * fields by reflection. Other code can use the full constructor instead. The getters and setters
 * read and write the fields directly, with no checks or conversion. Birthday, Sex and sortLetters
 * are raw strings, so any format rule belongs to the code that writes them. toString prints every
 * field.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

//人员表
public class PeopleList {

	/**
	 * The database assigns this key when the row is created. Being an Integer rather than an int,
	 * it can stay null on a new object before that happens.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID;// ID
	/**
	 * Indexed, like GroupID and UID, so lookups by these columns avoid a full scan. None of the
	 * three is unique, so several rows may share a value.
	 */
	@DatabaseField(index = true)
	private String PeopleID;// 人员ID
	@DatabaseField(index = true)
	private String GroupID;// 分组ID
	@DatabaseField
	private String PeopleGuid;// 人员全局ID
	@DatabaseField
	private String PeopleName;// 人员姓名
	@DatabaseField
	private String Mobile;// 手机号码
	@DatabaseField
	private String Sex;// 性别
	@DatabaseField
	private String Nationality;// 民族
	@DatabaseField
	private String Birthday;// 出生年月
	/**
	 * Stored as its own column and never derived from PeopleName in this class, so whoever changes
	 * the name must also set this value for sorting to match.
	 */
	@DatabaseField
	private String sortLetters;// 姓名拼音首字母
	@DatabaseField(index = true)
	private String UID;// 用户ID
	
	public PeopleList( ) {
		super();
	}
	
	/**
	 * Arguments are stored in field order with no validation, so null is kept as given for any of
	 * them.
	 */
	public PeopleList(Integer iD, String peopleID, String groupID,
			String peopleGuid, String peopleName, String mobile, String sex,
			String nationality, String birthday, String sortLetters, String uID) {
		super();
		ID = iD;
		PeopleID = peopleID;
		GroupID = groupID;
		PeopleGuid = peopleGuid;
		PeopleName = peopleName;
		Mobile = mobile;
		Sex = sex;
		Nationality = nationality;
		Birthday = birthday;
		this.sortLetters = sortLetters;
		UID = uID;
	}

	public String getBirthday() {
		return Birthday;
	}

	public String getGroupID() {
		return GroupID;
	}
	
	public Integer getID() {
		return ID;
	}
	
	public String getMobile() {
		return Mobile;
	}
	
	public String getNationality() {
		return Nationality;
	}

	public String getPeopleGuid() {
		return PeopleGuid;
	}
	
	public String getPeopleID() {
		return PeopleID;
	}
	
	public String getPeopleName() {
		return PeopleName;
	}
	
	public String getSex() {
		return Sex;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getUID() {
		return UID;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	public void setPeopleGuid(String peopleGuid) {
		PeopleGuid = peopleGuid;
	}

	public void setPeopleID(String peopleID) {
		PeopleID = peopleID;
	}

	public void setPeopleName(String peopleName) {
		PeopleName = peopleName;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setUID(String uID) {
		UID = uID;
	}

	@Override
	public String toString() {
		// Null fields print as the text null. The result includes the mobile number and birthday
		// verbatim, so anything that logs it carries them too.
		return "PeopleList [ID=" + ID + ", PeopleID=" + PeopleID + ", GroupID="
				+ GroupID + ", PeopleGuid=" + PeopleGuid + ", PeopleName="
				+ PeopleName + ", Mobile=" + Mobile + ", Sex=" + Sex
				+ ", Nationality=" + Nationality + ", Birthday=" + Birthday
				+ ", sortLetters=" + sortLetters + ", UID=" + UID + "]";
	}
	
	
	
}
