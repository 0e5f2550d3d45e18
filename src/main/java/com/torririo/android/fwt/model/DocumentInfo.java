/*
 * Holds one document record as an ORMLite-mapped row keyed by the int DocumentID. It combines the
 * document's own details, the publishing organ, the user who added it, an attached file and the
 * signing state. PublishOrganID, AddUserID, IsSign, userRegionID and userId are indexed, so
 * queries that narrow rows by publisher, adder, signing state, user or region can use an index.
 * Instances come from the nineteen-argument constructor, from setters after the no-argument
 * constructor, or from ORMLite reading a row.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

//文档对象
public class DocumentInfo {

	/**
	 * The caller assigns this primary key, and ORMLite creates, updates and deletes rows by this
	 * value.
	 */
	@DatabaseField(id = true)
	private int DocumentID;
	
	@DatabaseField
	private String DocumentNO;
	
	@DatabaseField
	private String DocumentIntro;
	
	@DatabaseField
	private String DocumentTitle;
	
	@DatabaseField
	private String DocumentType;
	
	@DatabaseField
	private String DocumentLevel;
	
	@DatabaseField(index = true)
	private int PublishOrganID;
	
	@DatabaseField
	private String PublishOrganName;
	
	@DatabaseField(index = true)
	private int AddUserID;
	
	@DatabaseField
	private String AddUserName;
	
	/**
	 * AddTime is a String, so ordering by it is textual rather than by time unless all values
	 * share one fixed format.
	 */
	@DatabaseField
	private String AddTime;
	
	/**
	 * Stored as an int rather than a boolean, and the code puts no limit on its values. It is
	 * indexed so rows can be filtered by it.
	 */
	@DatabaseField(index = true)
	private int IsSign;
	
	@DatabaseField
	private int FileID;
	
	@DatabaseField
	private String FileName;
	
	@DatabaseField
	private String FileUrl;
	
	/**
	 * Kept as text rather than a number, so any size arithmetic or comparison must parse it first.
	 */
	@DatabaseField
	private String FileSize;
	
	@DatabaseField
	private String PageUrl;
	
	/**
	 * userRegionID and userId are indexed plain columns, so filtering by either can use an index.
	 * Neither is part of the primary key.
	 */
	@DatabaseField(index = true)
	private String userRegionID;
	
	@DatabaseField(index = true)
	private int userId;
	
	/**
	 * ORMLite needs this constructor to create rows reflectively.
	 */
	public DocumentInfo() {
	}

	/**
	 * Assigns all nineteen fields by position in declaration order. IsSign and FileID are adjacent
	 * ints, so swapping them compiles and stores each in the other's column. The many adjacent
	 * String parameters carry the same risk.
	 */
	public DocumentInfo(int DocumentID, String DocumentNO,
			String DocumentIntro, String DocumentTitle, String DocumentType,
			String DocumentLevel, int PublishOrganID, String PublishOrganName,
			int AddUserID, String AddUserName, String AddTime, int IsSign,
			int FileID, String FileName, String FileUrl, String FileSize,
			String PageUrl, String userRegionID, int userId) {
		super();
		this.DocumentID = DocumentID;
		this.DocumentNO = DocumentNO;
		this.DocumentIntro = DocumentIntro;
		this.DocumentTitle = DocumentTitle;
		this.DocumentType = DocumentType;
		this.DocumentLevel = DocumentLevel;
		this.PublishOrganID = PublishOrganID;
		this.PublishOrganName = PublishOrganName;
		this.AddUserID = AddUserID;
		this.AddUserName = AddUserName;
		this.AddTime = AddTime;
		this.IsSign = IsSign;
		this.FileID = FileID;
		this.FileName = FileName;
		this.FileUrl = FileUrl;
		this.FileSize = FileSize;
		this.PageUrl = PageUrl;
		this.userRegionID = userRegionID;
		this.userId = userId;
	}

	public String getAddTime() {
		return AddTime;
	}

	public int getAddUserID() {
		return AddUserID;
	}

	public String getAddUserName() {
		return AddUserName;
	}

	public int getDocumentID() {
		return DocumentID;
	}

	public String getDocumentIntro() {
		return DocumentIntro;
	}

	public String getDocumentLevel() {
		return DocumentLevel;
	}

	public String getDocumentNO() {
		return DocumentNO;
	}

	public String getDocumentTitle() {
		return DocumentTitle;
	}

	public String getDocumentType() {
		return DocumentType;
	}

	public int getFileID() {
		return FileID;
	}

	public String getFileName() {
		return FileName;
	}

	public String getFileSize() {
		return FileSize;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public int getIsSign() {
		return IsSign;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public int getPublishOrganID() {
		return PublishOrganID;
	}

	public String getPublishOrganName() {
		return PublishOrganName;
	}
	
	public int getUserId() {
		return userId;
	}

	public String getUserRegionID() {
		return userRegionID;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public void setAddUserID(int addUserID) {
		AddUserID = addUserID;
	}

	public void setAddUserName(String addUserName) {
		AddUserName = addUserName;
	}

	public void setDocumentID(int documentID) {
		DocumentID = documentID;
	}

	public void setDocumentIntro(String documentIntro) {
		DocumentIntro = documentIntro;
	}

	public void setDocumentLevel(String documentLevel) {
		DocumentLevel = documentLevel;
	}

	public void setDocumentNO(String documentNO) {
		DocumentNO = documentNO;
	}

	public void setDocumentTitle(String documentTitle) {
		DocumentTitle = documentTitle;
	}

	public void setDocumentType(String documentType) {
		DocumentType = documentType;
	}

	public void setFileID(int fileID) {
		FileID = fileID;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

	public void setIsSign(int isSign) {
		IsSign = isSign;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	public void setPublishOrganID(int publishOrganID) {
		PublishOrganID = publishOrganID;
	}

	public void setPublishOrganName(String publishOrganName) {
		PublishOrganName = publishOrganName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserRegionID(String userRegionID) {
		this.userRegionID = userRegionID;
	}

	/**
	 * Prints all nineteen fields in declaration order, which helps check a row against the
	 * constructor arguments when debugging.
	 */
	@Override
	public String toString() {
		return "DocumentInfo [DocumentID=" + DocumentID + ", DocumentNO="
				+ DocumentNO + ", DocumentIntro=" + DocumentIntro
				+ ", DocumentTitle=" + DocumentTitle + ", DocumentType="
				+ DocumentType + ", DocumentLevel=" + DocumentLevel
				+ ", PublishOrganID=" + PublishOrganID + ", PublishOrganName="
				+ PublishOrganName + ", AddUserID=" + AddUserID
				+ ", AddUserName=" + AddUserName + ", AddTime=" + AddTime
				+ ", IsSign=" + IsSign + ", FileID=" + FileID + ", FileName="
				+ FileName + ", FileUrl=" + FileUrl + ", FileSize=" + FileSize
				+ ", PageUrl=" + PageUrl + ", userRegionID=" + userRegionID
				+ ", userId=" + userId + "]";
	}


	
	
}
