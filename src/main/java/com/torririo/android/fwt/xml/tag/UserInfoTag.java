/*
 * Element names for a user info response. There is one string constant for each child of the
 * UserInfo element in the layout sketched above the class, plus constants for the UserInfo wrapper
 * itself and for the InterfaceAddress and Token elements. The StateCode and StateInfo elements in
 * that sketch have no constant here; XMLTag holds them. Each value is the element name exactly as
 * written in the sketch, with the same case.
 */
package com.torririo.android.fwt.xml.tag;

/**
 *	<categories>
		<StateCode></StateCode>
		<StateInfo></StateInfo>
		<UserInfo>
			<UserID></UserID>
			<OrganID></OrganID>
			<OrganName></OrganName>
			<RegionID></RegionID>
			<RegionName></RegionName>
			<DepartmentID></DepartmentID>
			<DepartmentName></DepartmentName>
			<RoleID></RoleID>
			<RoleName></RoleName>
			<LoginName></LoginName>
			<UserName></UserName>
			<Sex></Sex>
			<Mobile></Mobile>
			<Email></Email>
			<QQ></QQ>
			<Duties></Duties>
			<DataPermit></DataPermit>
			<IsUsable></IsUsable>
			<Photo></Photo>
			<StampPassword></StampPassword>
			<CertificateID></CertificateID>
		</UserInfo>
		<InterfaceAddress></InterfaceAddress>
		<Token></Token>
	</categories>
 */
public class UserInfoTag {

	public final static String TAG_USER_ID = "UserID";
	
	public final static String TAG_ORGAN_ID = "OrganID";
	
	public final static String TAG_ORGAN_NAME = "OrganName";
	
	public final static String TAG_REGION_ID = "RegionID";
	
	public final static String TAG_REGION_NAME = "RegionName";
	
	public final static String TAG_DEPARTMENT_ID = "DepartmentID";
	
	public final static String TAG_DEPARTMENT_NAME = "DepartmentName";
	
	public final static String TAG_ROLE_ID = "RoleID";
	
	public final static String TAG_ROLE_NAME = "RoleName";
	
	public final static String TAG_LOGIN_NAME = "LoginName";
	
	public final static String TAG_USER_NAME = "UserName";
	
	public final static String TAG_SEX = "Sex";
	
	public final static String TAG_MOBILE = "Mobile";
	
	public final static String TAG_EMAIL = "Email";
	
	public final static String TAG_QQ = "QQ";
	
	public final static String TAG_DUTIES = "Duties";
	
	public final static String TAG_DATA_PERMIT = "DataPermit";
	
	public final static String TAG_IS_USABLE = "IsUsable";
	
	public final static String TAG_PHOTO = "Photo";
	
	public final static String TAG_STAMP_PASSWORD = "StampPassword";
	
	public final static String TAG_CERTIFICATE_ID = "CertificateID";
	
	/**
	 * InterfaceAddress and Token are siblings of UserInfo in the sketched layout, not children of
	 * it.
	 */
	public final static String TAG_INTERFACE_ADDRESS = "InterfaceAddress";
	
	public final static String TAG_TOKEN = "Token";
	
	/**
	 * Names the wrapper element that encloses the UserID through CertificateID fields.
	 */
	public final static String TAG_USER_INFO = "UserInfo";
	
	/**
	 * Private, so the class serves only as a holder for these constants.
	 */
	private UserInfoTag(){}
}
