/*
 * Maps one question and answer category as an ORMLite row keyed by a caller-supplied ID. The two
 * constructors differ only in whether comment is set; the shorter one leaves it null. The stored
 * count is a plain column and is not recomputed from any answer rows in this class.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class QADWClassify {

	/**
	 * Not generated, so the caller must set it. An instance from the no-argument constructor has a
	 * null key.
	 */
	@DatabaseField(id = true)
	private Integer ID;// ID
	@DatabaseField
	private String classname;// 分类名称
	@DatabaseField
	private int number;// 分类问答数量
	@DatabaseField
	private String comment;// 描述
	
	public QADWClassify() {
		super();
	}
	
	public QADWClassify(Integer iD, String classname, int number) {
		super();
		ID = iD;
		this.classname = classname;
		this.number = number;
	}
	
	/**
	 * The argument order puts comment before number, unlike the field order, so positional calls
	 * must follow this signature.
	 */
	public QADWClassify(Integer iD, String classname, String comment, int number) {
		super();
		ID = iD;
		this.classname = classname;
		this.comment = comment;
		this.number = number;
	}

	public String getClassname() {
		return classname;
	}

	public String getComment() {
		return comment;
	}

	public Integer getID() {
		return ID;
	}

	public int getNumber() {
		return number;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	
	@Override
	public String toString() {
		return "QADWClassify [ID=" + ID + ", classname=" + classname
				+ ", comment=" + comment + ", number=" + number + "]";
	}

}
