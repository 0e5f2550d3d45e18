/*
 * Converts SAX events into UserInfo objects. Each UserInfo element starts a new entity, the text
 * of its child elements goes to the matching setter, and the entity joins mList when UserInfo
 * closes. StateCode and StateInfo go to UserInfoFactory's static fields instead, and elements with
 * any other name are ignored.
 */
package com.torririo.android.fwt.xml.factory;

import com.torririo.android.fwt.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class UserInfoHandler extends DefaultHandler {
	List<UserInfo> mList = new ArrayList<UserInfo>();

	private UserInfo entity;

	/**
	 * Holds the text read since the most recent start tag; for a leaf element that is exactly its
	 * content, because startElement clears it.
	 */
	private StringBuilder mSb = new StringBuilder();

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		mSb.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("UserInfo")) {
			mList.add(entity);
		} else if (localName.equals("StateCode")) {
			UserInfoFactory.stateCode = Integer.parseInt(mSb.toString());
		} else if (localName.equals("StateInfo")) {
			UserInfoFactory.stateInfo = mSb.toString();
		} else if (localName.equals("CertificateID")) {
			// Entity fields need an enclosing UserInfo element; before the first one, entity is
			// null and a setter call throws NullPointerException.
			entity.setCertificateID(mSb.toString());
		} else if (localName.equals("DataPermit")) {
			entity.setDataPermit(mSb.toString());
		} else if (localName.equals("DepartmentID")) {
			// DepartmentID, IsUsable, RoleID and UserID are the integer fields. Text such as "12"
			// becomes 12, while empty or non-numeric text makes Integer.parseInt throw
			// NumberFormatException.
			entity.setDepartmentID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("DepartmentName")) {
			entity.setDepartmentName(mSb.toString());
		} else if (localName.equals("Duties")) {
			entity.setDuties(mSb.toString());
		} else if (localName.equals("Email")) {
			entity.setEmail(mSb.toString());
		} else if (localName.equals("InterfaceAddress")) {
			entity.setInterfaceAddress(mSb.toString());
		} else if (localName.equals("IsUsable")) {
			entity.setIsUsable(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("LoginName")) {
			entity.setLoginName(mSb.toString());
		} else if (localName.equals("Mobile")) {
			entity.setMobile(mSb.toString());
		} else if (localName.equals("OrganID")) {
			entity.setOrganID(mSb.toString());
		}else if (localName.equals("OrganName")) {
			entity.setOrganName(mSb.toString());
		}  else if (localName.equals("Photo")) {
			entity.setPhoto(mSb.toString());
		} else if (localName.equals("QQ")) {
			entity.setQQ(mSb.toString());
		} else if (localName.equals("RegionName")) {
			entity.setRegionName(mSb.toString());
		} else if (localName.equals("RoleID")) {
			entity.setRoleID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("RoleName")) {
			entity.setRoleName(mSb.toString());
		} else if (localName.equals("Sex")) {
			entity.setSex(mSb.toString());
		} else if (localName.equals("StampPassword")) {
			entity.setStampPassword(mSb.toString());
		} else if (localName.equals("Token")) {
			entity.setToken(mSb.toString());
		} else if (localName.equals("UserID")) {
			entity.setUserID(Integer.parseInt(mSb.toString()));
		} else if (localName.equals("UserName")) {
			entity.setUserName(mSb.toString());
		} else if (localName.equals("RegionID")) {
			// RegionID, like OrganID and CertificateID, is stored as text and is not parsed.
			entity.setRegionID(mSb.toString());
		}
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		mSb.setLength(0);// 初起化字符串

		if (localName.equals("UserInfo")) {
			entity = new UserInfo();
		}
	}

}
