/*
 * Maps one stored question and answer pair as an ORMLite row whose columns take the field names.
 * The no-argument constructor lets the library create instances when reading. ClassId is stored
 * without an index.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class PhoneDwzswdAnswerInfo {

	/**
	 * A primary key supplied by the caller, not generated. An instance from the no-argument
	 * constructor holds 0, so two unset objects would claim the same key.
	 */
	@DatabaseField(id = true)
	private int AnswerID;// 答案ID
	@DatabaseField
	private int ClassId;// 	分类id
	@DatabaseField
	private String Question;// 	问题
	@DatabaseField
	private String Answer;// 	答案内容
	
	public PhoneDwzswdAnswerInfo() {
		super();
	}

	public PhoneDwzswdAnswerInfo(int answerID, int classId, String question,
			String answer) {
		super();
		AnswerID = answerID;
		ClassId = classId;
		Question = question;
		Answer = answer;
	}

	public String getAnswer() {
		return Answer;
	}

	public int getAnswerID() {
		return AnswerID;
	}

	public int getClassId() {
		return ClassId;
	}

	public String getQuestion() {
		return Question;
	}

	public void setAnswer(String answer) {
		Answer = answer;
	}

	public void setAnswerID(int answerID) {
		AnswerID = answerID;
	}

	public void setClassId(int classId) {
		ClassId = classId;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	@Override
	public String toString() {
		return "PhoneDwzswdAnswerInfo [AnswerID=" + AnswerID + ", ClassId="
				+ ClassId + ", Question=" + Question + ", Answer=" + Answer
				+ "]";
	}
	
}
