/*
 * Element names for a question-and-answer record. Its class id value "ClassId" differs in case
 * from "ClassID" in the other tag classes.
 */
package com.torririo.android.fwt.xml.tag;

public class PhoneDwzswdAnswerInfoTag {
	public static final String TAG_PHONE_DWZSWD_ANSWER_INFO = "PhoneDwzswdAnswerInfo";
	public static final String TAG_CLASS_ID = "ClassId";
	public static final String TAG_ANSWER_ID = "AnswerID";
	public static final String TAG_QUESTION = "Question";
	public static final String TAG_ANSWER = "Answer";
	
	private PhoneDwzswdAnswerInfoTag() {
	}
}
