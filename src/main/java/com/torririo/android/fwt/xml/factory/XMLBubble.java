/*
 * Plain holder for three string values, ClassType, ClassIDs and Times, with getters, setters and a
 * readable toString.
 */
package com.torririo.android.fwt.xml.factory;

public class XMLBubble {

	private String ClassType;
	private String ClassIDs;
	private String Times;

	public XMLBubble() {
	}
	
	/**
	 * Arguments come in the order classIDs, classType, times, which differs from the field
	 * declaration order, so check that values passed by position are not swapped.
	 */
	public XMLBubble(String classIDs,String classType, String times) {
		ClassType = classType;
		ClassIDs = classIDs;
		Times = times;
	}

	public String getClassIDs() {
		return ClassIDs;
	}

	public String getClassType() {
		return ClassType;
	}

	public String getTimes() {
		return Times;
	}

	public void setClassIDs(String classIDs) {
		ClassIDs = classIDs;
	}

	public void setClassType(String classType) {
		ClassType = classType;
	}

	public void setTimes(String times) {
		Times = times;
	}

	@Override
	public String toString() {
		return "XMLBubble [ClassType=" + ClassType + ", ClassIDs=" + ClassIDs
				+ ", Times=" + Times + "]";
	}

	
}
