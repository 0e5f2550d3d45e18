/*
 * Groups a user name, password and login address in public fields set through the constructor; the
 * class has no database mapping and no no-argument constructor.
 */
package com.torririo.android.fwt.model;

public class YjLoginInfo {
	public String userName;
	public String userPasswd;
	public String loginAddress;

	public YjLoginInfo(String userName, String userPasswd, String loginAddress) {
		super();
		this.userName = userName;
		this.userPasswd = userPasswd;
		this.loginAddress = loginAddress;
	}

	@Override
	public String toString() {
		return "LoginInfo [userName=" + userName + ", userPasswd=" + userPasswd
				+ ", loginAddress=" + loginAddress + "]";
	}

	
}
