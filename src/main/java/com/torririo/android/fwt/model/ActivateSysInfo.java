/*
 * Plain holder for one activated system entry: a key, a name, two URLs, a state string and
 * directurl. It has no database annotations and no logic, and values move only through the
 * constructor and the accessors.
 */
package com.torririo.android.fwt.model;

/**
 * 激活的系统
 */
public class ActivateSysInfo {

	/**
	 * 系统标识
	 */
	private String systemKey;
	/**
	 * 系统名称
	 */
	private String systemName;
	/**
	 * 系统访问地址
	 */
	private String url;
	/**
	 * 用户验证入口
	 */
	private String userApiurl;
	/**
	 * 激活状态
	 */
	private String state;
	private String directurl;

	public ActivateSysInfo() {
		super();
	}

	/**
	 * @param systemKey
	 * @param systemName
	 * @param url
	 * @param userApiurl
	 * @param state
	 * @param directurl
	 */
	public ActivateSysInfo(String systemKey, String systemName, String url,
			String userApiurl, String state, String directurl) {
		// Assigns all six arguments as given, with no checks, so any may be null. All are strings,
		// so swapped arguments still compile.
		super();
		this.systemKey = systemKey;
		this.systemName = systemName;
		this.url = url;
		this.userApiurl = userApiurl;
		this.state = state;
		this.directurl = directurl;
	}

	public String getDirecturl() {
		return directurl;
	}

	public String getState() {
		return state;
	}

	public String getSystemKey() {
		return systemKey;
	}

	public String getSystemName() {
		return systemName;
	}

	public String getUrl() {
		return url;
	}

	public String getUserApiurl() {
		return userApiurl;
	}

	public void setDirecturl(String directurl) {
		this.directurl = directurl;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSystemKey(String systemKey) {
		this.systemKey = systemKey;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserApiurl(String userApiurl) {
		this.userApiurl = userApiurl;
	}

}
