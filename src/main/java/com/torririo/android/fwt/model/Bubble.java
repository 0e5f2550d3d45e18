/*
 * ORMLite-mapped record keyed by an int ClassID, holding a class name, an intro and two ints,
 * BubleCount and BubleType, whose values this class does not constrain.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 气泡模型
 * 
 */
public class Bubble {

	/**
	 * A supplied int key, so there is one Bubble row per ClassID, and saving another with the same
	 * ClassID targets that row.
	 */
	@DatabaseField(id = true)
	private int ClassID;

	@DatabaseField
	private String ClassName;

	@DatabaseField
	private int BubleCount;

	@DatabaseField
	private String DocIntro;

	@DatabaseField
	private int BubleType;

	public Bubble() {
		super();
	}

	/**
	 * @param classID
	 * @param className
	 * @param bubleCount
	 * @param docIntro
	 * @param bubleType
	 */
	public Bubble(int classID, String className, int bubleCount,
			String docIntro, int bubleType) {
		// Sets all five fields as given, with no range check on either int.
		super();
		ClassID = classID;
		ClassName = className;
		BubleCount = bubleCount;
		DocIntro = docIntro;
		BubleType = bubleType;
	}

	public int getBubleCount() {
		return BubleCount;
	}

	public int getBubleType() {
		return BubleType;
	}

	public int getClassID() {
		return ClassID;
	}

	public String getClassName() {
		return ClassName;
	}

	public String getDocIntro() {
		return DocIntro;
	}

	public void setBubleCount(int bubleCount) {
		BubleCount = bubleCount;
	}

	public void setBubleType(int bubleType) {
		BubleType = bubleType;
	}

	public void setClassID(int classID) {
		ClassID = classID;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public void setDocIntro(String docIntro) {
		DocIntro = docIntro;
	}

	@Override
	public String toString() {
		return "Bubble [ClassID=" + ClassID + ", ClassName=" + ClassName
				+ ", BubleCount=" + BubleCount + ", DocIntro=" + DocIntro
				+ ", BubleType=" + BubleType + "]";
	}

}
