/*
 * Holds one menu entry as ten text fields, each annotated for ORMLite, with MenuId as the primary
 * key. The fields are public, so callers can read and write them directly as well as through the
 * getters and setters. Those accessors do no checks or conversion, and a setter given null
 * overwrites the stored value. YjMenuExtend builds on this class.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

public class YjMenuInfo {

	/**
	 * Primary key, so it must be unique among stored rows, and ORMLite uses it to locate the row
	 * for update and delete calls.
	 */
	@DatabaseField(id = true)
	public String MenuId;
	@DatabaseField
	public String MenuName;
	@DatabaseField
	public String MenuType;
	@DatabaseField
	public String MenuRemoteUrl;
	@DatabaseField
	public String Menucode;
	@DatabaseField
	public String MenuSource;
	@DatabaseField
	public String MenuDiscription;
	/**
	 * The count is kept as text and nothing here parses it, so a caller needing a number must
	 * convert it and handle values that are not numeric.
	 */
	@DatabaseField
	public String MenuMovieCount;
	@DatabaseField
	public String MenuLogoPath;
	/**
	 * Stored as plain text with no foreign-key link, so nothing here checks this value against any
	 * MenuId.
	 */
	@DatabaseField
	public String ParentId;
	
	/**
	 * Leaves every field null; ORMLite needs a no-argument constructor to build objects when it
	 * reads rows.
	 */
	public YjMenuInfo() {
	}
	
	/**
	 * Copies the ten arguments into the fields in the order given. All ten are Strings, so two
	 * swapped arguments still compile and are stored in the wrong fields.
	 */
	public YjMenuInfo(String menuId, String menuName, String menuType,
			String menuRemoteUrl, String menucode, String menuSource,
			String menuDiscription, String menuMovieCount, String menuLogoPath,
			String parentId) {
		super();
		MenuId = menuId;
		MenuName = menuName;
		MenuType = menuType;
		MenuRemoteUrl = menuRemoteUrl;
		Menucode = menucode;
		MenuSource = menuSource;
		MenuDiscription = menuDiscription;
		MenuMovieCount = menuMovieCount;
		MenuLogoPath = menuLogoPath;
		ParentId = parentId;
	}



	public String getMenuDiscription() {
		return MenuDiscription;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getMenuLogoPath() {
		return MenuLogoPath;
	}

	public String getMenuMovieCount() {
		return MenuMovieCount;
	}

	public String getMenuName() {
		return MenuName;
	}

	public String getMenuRemoteUrl() {
		return MenuRemoteUrl;
	}

	public String getMenuSource() {
		return MenuSource;
	}

	public String getMenuType() {
		return MenuType;
	}

	public String getMenucode() {
		return Menucode;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setMenuDiscription(String menuDiscription) {
		MenuDiscription = menuDiscription;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setMenuLogoPath(String menuLogoPath) {
		MenuLogoPath = menuLogoPath;
	}

	public void setMenuMovieCount(String menuMovieCount) {
		MenuMovieCount = menuMovieCount;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public void setMenuRemoteUrl(String menuRemoteUrl) {
		MenuRemoteUrl = menuRemoteUrl;
	}

	public void setMenuSource(String menuSource) {
		MenuSource = menuSource;
	}

	public void setMenuType(String menuType) {
		MenuType = menuType;
	}

	public void setMenucode(String menucode) {
		Menucode = menucode;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}

	@Override
	public String toString() {
		// Prints every field, showing a null one as the text null.
		return "YjMenuInfo [MenuId=" + MenuId + ", MenuName=" + MenuName
				+ ", MenuType=" + MenuType + ", MenuRemoteUrl="
				+ MenuRemoteUrl + ", Menucode=" + Menucode + ", MenuSource="
				+ MenuSource + ", MenuDiscription=" + MenuDiscription
				+ ", MenuMovieCount=" + MenuMovieCount + ", MenuLogoPath="
				+ MenuLogoPath + ", ParentId=" + ParentId + "]";
	}
	
}
