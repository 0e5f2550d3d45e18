/*
 * Holds a user profile as a row of an ORMLite table: a token, identity, region, organisation,
 * department, role and contact details. The row key ID is generated by the database and is
 * separate from UserID, which is an ordinary column with no index or uniqueness. Every other
 * member is a plain getter or setter, and toString lists all twenty-four fields in declaration
 * order.
 */
package com.torririo.android.fwt.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 用户信息数据模型
 * 
 */
public class UserInfo {
	/**
	 * Integer so that it can stay null before insert, when the database fills it in; it has no
	 * link to UserID.
	 */
	@DatabaseField(generatedId = true)
	private Integer ID; // 自增主键
	@DatabaseField
	private String Token; // 登录Token
	/**
	 * Plain int column, neither key nor index, so two rows can hold the same UserID, and a value
	 * never set reads as 0.
	 */
	@DatabaseField
	private int UserID; // 用户ID
	@DatabaseField
	private String UserName; // 用户姓名
	@DatabaseField
	private String LoginName; // 用户名
	@DatabaseField
	private String RegionID; // 用户地址ID
	@DatabaseField
	private String RegionName; // 用户地址
	/**
	 * OrganID is text while DepartmentID and RoleID are int, so the setters for these related IDs
	 * take different types.
	 */
	@DatabaseField
	private String OrganID; // 所属机构ID
	@DatabaseField
	private int DepartmentID; // 所属部门ID
	@DatabaseField
	private int RoleID; // 角色ID
	@DatabaseField
	private String RoleName; // 角色名称
	/**
	 * Stored as an int rather than a boolean, and this class gives no meaning to any particular
	 * value; the callers decide what the values mean.
	 */
	@DatabaseField
	private int IsUsable; // 用户是否启用
	@DatabaseField
	private String Mobile; // 移动电话
	@DatabaseField
	private String Duties; // 职务
	@DatabaseField
	private String CertificateID; // 证件号
	@DatabaseField
	private String StampPassword; // 图章口令密码
	@DatabaseField
	private String DataPermit; // 数据权限范围
	@DatabaseField
	private String Photo; // 头像照片
	@DatabaseField
	private String Sex; // 性别
	/**
	 * Field and getter keep the upper-case name QQ, which ORMLite also uses as the column name.
	 */
	@DatabaseField
	private String QQ; // QQ号
	@DatabaseField
	private String Email; // 邮箱
	@DatabaseField
	private String OrganName; // 机构名称
	@DatabaseField
	private String DepartmentName; // 部门名称
	/**
	 * Last mapped column; a field added after it also has to be added to the full constructor and
	 * toString, the only places that list every field.
	 */
	@DatabaseField
	private String InterfaceAddress; // 接口地址

	/**
	 * Required by ORMLite, which creates the object empty and then sets each mapped field from a
	 * row.
	 */
	public UserInfo() {
		super();
	}

	/**
	 * Takes all twenty-four fields in declaration order; the parameters ID and QQ share their
	 * field names, which is why those two assignments use the this. prefix.
	 */
	public UserInfo(Integer ID, String token, int userID, String userName,
			String loginName, String regionID, String regionName,
			String organID, int departmentID, int roleID, String roleName,
			int isUsable, String mobile, String duties, String certificateID,
			String stampPassword, String dataPermit, String photo, String sex,
			String QQ, String email, String organName, String departmentName,
			String interfaceAddress) {
		super();
		this.ID = ID;
		Token = token;
		UserID = userID;
		UserName = userName;
		LoginName = loginName;
		RegionID = regionID;
		RegionName = regionName;
		OrganID = organID;
		DepartmentID = departmentID;
		RoleID = roleID;
		RoleName = roleName;
		IsUsable = isUsable;
		Mobile = mobile;
		Duties = duties;
		CertificateID = certificateID;
		StampPassword = stampPassword;
		DataPermit = dataPermit;
		Photo = photo;
		Sex = sex;
		this.QQ = QQ;
		Email = email;
		OrganName = organName;
		DepartmentName = departmentName;
		InterfaceAddress = interfaceAddress;
	}

	public String getCertificateID() {
		return CertificateID;
	}

	public String getDataPermit() {
		return DataPermit;
	}

	public int getDepartmentID() {
		return DepartmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public String getDuties() {
		return Duties;
	}

	public String getEmail() {
		return Email;
	}

	public Integer getID() {
		return ID;
	}

	public String getInterfaceAddress() {
		return InterfaceAddress;
	}

	public int getIsUsable() {
		return IsUsable;
	}

	public String getLoginName() {
		return LoginName;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getOrganID() {
		return OrganID;
	}

	public String getOrganName() {
		return OrganName;
	}

	public String getPhoto() {
		return Photo;
	}

	public String getQQ() {
		return QQ;
	}

	public String getRegionID() {
		return RegionID;
	}

	public String getRegionName() {
		return RegionName;
	}

	public int getRoleID() {
		return RoleID;
	}

	public String getRoleName() {
		return RoleName;
	}

	public String getSex() {
		return Sex;
	}

	public String getStampPassword() {
		return StampPassword;
	}

	public String getToken() {
		return Token;
	}

	public int getUserID() {
		return UserID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setCertificateID(String certificateID) {
		CertificateID = certificateID;
	}

	public void setDataPermit(String dataPermit) {
		DataPermit = dataPermit;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public void setDuties(String duties) {
		Duties = duties;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setID(Integer iD) {
		ID = iD;
	}

	public void setInterfaceAddress(String interfaceAddress) {
		InterfaceAddress = interfaceAddress;
	}

	public void setIsUsable(int isUsable) {
		IsUsable = isUsable;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setOrganID(String organID) {
		OrganID = organID;
	}

	public void setOrganName(String organName) {
		OrganName = organName;
	}

	public void setPhoto(String photo) {
		Photo = photo;
	}

	/**
	 * The parameter is named qQ, so QQ here already refers to the field without this.
	 */
	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public void setRoleID(int roleID) {
		RoleID = roleID;
	}

	public void setRoleName(String roleName) {
		RoleName = roleName;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public void setStampPassword(String stampPassword) {
		StampPassword = stampPassword;
	}

	public void setToken(String token) {
		Token = token;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * Joins every field into one string, so null values appear as the text null and the result
	 * grows with the length of all string fields.
	 */
	@Override
	public String toString() {
		return "UserInfo [ID=" + ID + ", Token=" + Token + ", UserID="
				+ UserID + ", UserName=" + UserName + ", LoginName="
				+ LoginName + ", RegionID=" + RegionID + ", RegionName="
				+ RegionName + ", OrganID=" + OrganID + ", DepartmentID="
				+ DepartmentID + ", RoleID=" + RoleID + ", RoleName="
				+ RoleName + ", IsUsable=" + IsUsable + ", Mobile=" + Mobile
				+ ", Duties=" + Duties + ", CertificateID=" + CertificateID
				+ ", StampPassword=" + StampPassword + ", DataPermit="
				+ DataPermit + ", Photo=" + Photo + ", Sex=" + Sex + ", QQ="
				+ QQ + ", Email=" + Email + ", OrganName=" + OrganName
				+ ", DepartmentName=" + DepartmentName + ", InterfaceAddress="
				+ InterfaceAddress + "]";
	}


	
	
}
