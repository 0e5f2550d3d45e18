/*
 * Pairs an int id with a list of BSZNClassList entries; the list reference is stored as given
 * rather than copied, and the class has no database mapping.
 */
package com.torririo.android.fwt.model;

import java.util.List;

public class LawGuide {
	
	private int id;
	private List<BSZNClassList> bsznClassList;
	public LawGuide() {
		super();
	}
	public LawGuide(int id, List<BSZNClassList> bsznClassList) {
		super();
		this.id = id;
		this.bsznClassList = bsznClassList;
	}
	public List<BSZNClassList> getBsznClassList() {
		return bsznClassList;
	}
	public int getId() {
		return id;
	}
	public void setBsznClassList(List<BSZNClassList> bsznClassList) {
		this.bsznClassList = bsznClassList;
	}
	public void setId(int id) {
		this.id = id;
	}

}
