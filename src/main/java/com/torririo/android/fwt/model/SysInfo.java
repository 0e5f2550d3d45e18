/*
 * Holds one row of account settings in a table mapped by ORMLite through the @DatabaseField
 * annotations. It is also Serializable, so an instance can be passed whole through Java
 * serialization. ORMLite builds instances with the no-argument constructor and sets the fields
 * directly, while the other methods only read or replace single values.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 参数数据模型
 */
public class SysInfo implements Serializable {
	/**
	 * Kept constant so that streams written before a field is added or removed still deserialize;
	 * changing this number makes older streams fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Null on a new object until the database assigns a value when the row is inserted.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID; // 自增主键
	@DatabaseField
	private String UId; // 参数ID
	@DatabaseField
	private String Phone; // 手机号
	@DatabaseField
	private String Password; // 密码
	@DatabaseField
	private String ReiongId; // 注册地区ID
	@DatabaseField
	private String ReiongName; // 注册地区名称
	@DatabaseField
	private String WmfwUrl; //外卖网地址
	/**
	 * ORMLite uses the field name as the column name, so renaming State, Enable or isMain also
	 * renames the stored column.
	 */
	@DatabaseField
	private boolean State; // 是否登录
	@DatabaseField
	private boolean Enable; // 是否生效
	@DatabaseField
	private boolean isMain; // 是否为当前模式

	/**
	 * Needed by ORMLite, which creates an empty object and then fills each mapped field from a
	 * row.
	 */
	public SysInfo() {
		super();
	}

	public SysInfo(Integer iD, String uId, String phone, String password,
			String reiongId, String reiongName, String wmfwUrl,boolean state, boolean enable,
			boolean isMain) {
		super();
		ID = iD;
		UId = uId;
		Phone = phone;
		Password = password;
		ReiongId = reiongId;
		ReiongName = reiongName;
		WmfwUrl = wmfwUrl;
		State = state;
		Enable = enable;
		this.isMain = isMain;
	}

	public Integer getID() {
		return ID;
	}

	public String getPassword() {
		return Password;
	}

	public String getPhone() {
		return Phone;
	}

	public String getReiongId() {
		return ReiongId;
	}

	public String getReiongName() {
		return ReiongName;
	}

	public String getUId() {
		return UId;
	}

	public String getWmfwUrl() {
		return WmfwUrl;
	}

	
	public boolean isEnable() {
		return Enable;
	}

	public boolean isMain() {
		return isMain;
	}

	public boolean isState() {
		return State;
	}

	public void setEnable(boolean enable) {
		Enable = enable;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setMain(boolean isMain) {
		this.isMain = isMain;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setReiongId(String reiongId) {
		ReiongId = reiongId;
	}

	public void setReiongName(String reiongName) {
		ReiongName = reiongName;
	}

	public void setState(boolean state) {
		State = state;
	}

	public void setUId(String uId) {
		UId = uId;
	}

	public void setWmfwUrl(String wmfwUrl) {
		WmfwUrl = wmfwUrl;
	}

	@Override
	public String toString() {
		return "SysInfo [ID=" + ID + ", UId=" + UId + ", Phone=" + Phone
				+ ", Password=" + Password + ", ReiongId=" + ReiongId
				+ ", ReiongName=" + ReiongName + ", WmfwUrl=" + WmfwUrl
				+ ", State=" + State + ", Enable=" + Enable + ", isMain="
				+ isMain + "]";
	}


	
}
