/*
 * Carries one update check result as three plain fields with no database mapping. The int status
 * and category codes are not interpreted in this class. An instance made without arguments holds
 * 0, null and 0.
 */
package com.torririo.android.fwt.model;

public class SoftUpdate {

	private int Status;//应用更新状态
	private String Address;//软件地址
	private int Category;//应用类型
	
	
	public SoftUpdate() {
		super();
	}
	
	public SoftUpdate(int status, String address, int category) {
		super();
		Status = status;
		Address = address;
		Category = category;
	}

	public String getAddress() {
		return Address;
	}

	public int getCategory() {
		return Category;
	}

	public int getStatus() {
		return Status;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setCategory(int category) {
		Category = category;
	}

	public void setStatus(int status) {
		Status = status;
	}
	
	@Override
	public String toString() {
		return "SoftUpdate [Status=" + Status + ", Address=" + Address
				+ ", Category=" + Category + "]";
	}
	
}
