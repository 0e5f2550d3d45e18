/*
 * Holds one program's details as eighteen private text fields, each annotated for ORMLite, with
 * MovieID as the primary key. No constructor is declared, so Java supplies the implicit
 * no-argument one and every field starts null. The fields are then filled through the setters, or
 * by ORMLite when it reads a row. The getters return fields exactly as stored, with no default in
 * place of null.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class YjProgramInfo {
	
	/**
	 * Primary key, so it must be unique among stored rows, and ORMLite uses it to locate the row
	 * on update and delete.
	 */
	@DatabaseField(id = true)
	private String MovieID;
	/**
	 * Plain text column with no foreign-key link, so nothing here checks it against any YjMenuInfo
	 * MenuId.
	 */
	@DatabaseField
	private String MenuID;
	@DatabaseField
	private String MovieTypeId;
	@DatabaseField
	private String MovieTypeName;
	@DatabaseField
	private String MovieName;
	@DatabaseField
	private String Format;
	@DatabaseField
	private String Discription;
	/**
	 * TimeLen and PubYear are kept as text, so sorting or comparing them compares characters, not
	 * numbers; for example "9" sorts after "10".
	 */
	@DatabaseField
	private String TimeLen;
	/**
	 * Two fixed slots rather than a list, so a third name has no field to go in.
	 */
	@DatabaseField
	private String ActorOne;
	@DatabaseField
	private String ActorTwo;
	@DatabaseField
	private String Director;
	@DatabaseField
	private String PicPath;
	@DatabaseField
	private String PlayUrl;
	@DatabaseField
	private String PubYear;
	@DatabaseField
	private String PubArea;
	@DatabaseField
	private String PubCom;
	@DatabaseField
	private String Judge;
	@DatabaseField
	private String Caption;
	/**
	 * Getters and setters below pass values straight through; a setter accepts null and overwrites
	 * whatever was stored.
	 */
	public String getActorOne() {
		return ActorOne;
	}
	public String getActorTwo() {
		return ActorTwo;
	}
	public String getCaption() {
		return Caption;
	}
	public String getDirector() {
		return Director;
	}
	public String getDiscription() {
		return Discription;
	}
	public String getFormat() {
		return Format;
	}
	public String getJudge() {
		return Judge;
	}
	public String getMenuID() {
		return MenuID;
	}
	public String getMovieID() {
		return MovieID;
	}
	public String getMovieName() {
		return MovieName;
	}
	public String getMovieTypeId() {
		return MovieTypeId;
	}
	public String getMovieTypeName() {
		return MovieTypeName;
	}
	public String getPicPath() {
		return PicPath;
	}
	public String getPlayUrl() {
		return PlayUrl;
	}
	public String getPubArea() {
		return PubArea;
	}
	public String getPubCom() {
		return PubCom;
	}
	public String getPubYear() {
		return PubYear;
	}
	public String getTimeLen() {
		return TimeLen;
	}
	public void setActorOne(String actorOne) {
		ActorOne = actorOne;
	}
	public void setActorTwo(String actorTwo) {
		ActorTwo = actorTwo;
	}
	public void setCaption(String caption) {
		Caption = caption;
	}
	public void setDirector(String director) {
		Director = director;
	}
	public void setDiscription(String discription) {
		Discription = discription;
	}
	public void setFormat(String format) {
		Format = format;
	}
	public void setJudge(String judge) {
		Judge = judge;
	}
	public void setMenuID(String menuID) {
		MenuID = menuID;
	}
	public void setMovieID(String movieID) {
		MovieID = movieID;
	}
	public void setMovieName(String movieName) {
		MovieName = movieName;
	}
	public void setMovieTypeId(String movieTypeId) {
		MovieTypeId = movieTypeId;
	}
	public void setMovieTypeName(String movieTypeName) {
		MovieTypeName = movieTypeName;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public void setPlayUrl(String playUrl) {
		PlayUrl = playUrl;
	}
	public void setPubArea(String pubArea) {
		PubArea = pubArea;
	}
	public void setPubCom(String pubCom) {
		PubCom = pubCom;
	}
	public void setPubYear(String pubYear) {
		PubYear = pubYear;
	}
	public void setTimeLen(String timeLen) {
		TimeLen = timeLen;
	}
	/**
	 * Prints every field under the label ProgramInfo, showing a null one as the text null and
	 * printing long descriptions in full.
	 */
	@Override
	public String toString() {
		return "ProgramInfo [MovieID=" + MovieID + ", MenuID=" + MenuID
				+ ", MovieTypeId=" + MovieTypeId + ", MovieTypeName="
				+ MovieTypeName + ", MovieName=" + MovieName + ", Format="
				+ Format + ", Discription=" + Discription + ", TimeLen="
				+ TimeLen + ", ActorOne=" + ActorOne + ", ActorTwo="
				+ ActorTwo + ", Director=" + Director + ", PicPath=" + PicPath
				+ ", PlayUrl=" + PlayUrl + ", PubYear=" + PubYear
				+ ", PubArea=" + PubArea + ", PubCom=" + PubCom + ", Judge="
				+ Judge + ", Caption=" + Caption + "]";
	}

}
