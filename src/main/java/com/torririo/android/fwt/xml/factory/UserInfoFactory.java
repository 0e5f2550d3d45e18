/*
 * Parses a user-info response into UserInfo objects through UserInfoHandler. It resets the static
 * stateCode to -1 and stateInfo to empty first, so the values read afterwards come from this call
 * only.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.XmlUtils;

import java.util.List;

/**
 * @ClassName: UserInfoFactory
 * @Description:用户信息为解析
 */
public class UserInfoFactory {

	public static int stateCode = -1;
	public static String stateInfo;

	private UserInfoFactory() {

	}

	public static List<UserInfo> parseResult(String strXML) {
		stateCode = -1;
		stateInfo = "";
		UserInfoHandler userhandler = new UserInfoHandler();
		XmlUtils.parseXML(userhandler, strXML);
		
		return userhandler.mList;
	}
}
