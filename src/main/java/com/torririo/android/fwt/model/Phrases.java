package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class Phrases {

	/**
	 * The database fills in ID on insert. The one-argument constructor leaves it null so that
	 * happens.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID;// 自增列
	/**
	 * This column is indexed but not unique, so the same phrase can be saved twice.
	 */
	@DatabaseField(index = true)
	private String phraseName;// 名称

	public Phrases() {
		super();
	}

	public Phrases(Integer iD, String phraseName) {
		super();
		ID = iD;
		this.phraseName = phraseName;
	}

	public Phrases(String phraseName) {
		super();
		this.phraseName = phraseName;
	}

	public Integer getID() {
		return ID;
	}

	public String getPhraseName() {
		return phraseName;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setPhraseName(String phraseName) {
		this.phraseName = phraseName;
	}

	@Override
	public String toString() {
		return "Phrases [ID=" + ID + ", phraseName=" + phraseName + "]";
	}

}
