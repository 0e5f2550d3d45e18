/*
 * Gathers device and app facts into one plain object, together with start and user details that
 * the caller supplies. Each constructor first stores its own arguments and then calls setVar.
 * setVar takes the region code from shared preferences and the device ID, model, version name and
 * package name from the Android system. Those values are therefore fixed at construction time
 * unless a setter overwrites them. Fields that a constructor does not take stay null.
 */
package com.torririo.android.fwt.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.utils.AppUtils;
import com.torririo.android.utils.SPUtils;

/**
 * 设备启动信息
 * 
 */
public class DeviceRunListener {

	private String RegionCode; // 区划ID
	private String DeviceInfoID; // 手机设备唯一ID
	private String DeviceCode; // 手机型号
	private String SoftVersionName; // 软件版本名称
	private String SoftType; // 软件类型
	private String SoftPackageName; // 应用程序包名
	private String StartType; // 启动类型
	private String UserTrueName; // 用户真实姓名
	private String LoginName; // 用户登录名
	
	/**
	 * Leaves UserTrueName and LoginName null.
	 */
	public DeviceRunListener(String SoftType, String StartType) {
		this.SoftType = SoftType;
		this.StartType = StartType;
		setVar();
	}
	
	/**
	 * Leaves StartType null.
	 */
	public DeviceRunListener(String SoftType, String UserTrueName, String LoginName) {
		this.SoftType = SoftType;
		this.UserTrueName = UserTrueName;
		this.LoginName = LoginName;
		setVar();
	}
	
	public DeviceRunListener(String SoftType, String StartType, String UserTrueName, String LoginName) {
		this.SoftType = SoftType;
		this.StartType = StartType;
		this.UserTrueName = UserTrueName;
		this.LoginName = LoginName;
		setVar();
	}
	
	/**
	 * 给变量赋值
	 */
	private void setVar() {
		// Gets the telephony service through the application-wide context returned by
		// MyApplication. getDeviceId needs the phone-state permission granted to the app.
		TelephonyManager tm = (TelephonyManager) MyApplication.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		
		// Reads key region_id from the cache_psp preference file and falls back to the given
		// default when the key is absent. The result is cast to String, so the stored value must
		// be a String.
		RegionCode = (String) SPUtils.get(MyApplication.getAppContext(), "cache_psp", "region_id", "53");
		
		// A null device ID becomes an empty string, so DeviceInfoID is never null after setVar.
		if (tm.getDeviceId() != null) {
			DeviceInfoID = tm.getDeviceId();
		} else {
			DeviceInfoID = "";
		}
		
		// Build.MODEL is the model name that the system reports for the device.
		DeviceCode = Build.MODEL;
		SoftVersionName = AppUtils.getVersionName(MyApplication.getAppContext());
		SoftPackageName = MyApplication.getAppContext().getPackageName();
		
	}

	public String getDeviceCode() {
		return DeviceCode;
	}

	public String getDeviceInfoID() {
		return DeviceInfoID;
	}

	public String getLoginName() {
		return LoginName;
	}

	public String getRegionCode() {
		return RegionCode;
	}

	public String getSoftPackageName() {
		return SoftPackageName;
	}

	public String getSoftType() {
		return SoftType;
	}

	public String getSoftVersionName() {
		return SoftVersionName;
	}

	public String getStartType() {
		return StartType;
	}

	public String getUserTrueName() {
		return UserTrueName;
	}

	public void setDeviceCode(String deviceCode) {
		DeviceCode = deviceCode;
	}

	public void setDeviceInfoID(String deviceInfoID) {
		DeviceInfoID = deviceInfoID;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}

	public void setSoftPackageName(String softPackageName) {
		SoftPackageName = softPackageName;
	}

	public void setSoftType(String softType) {
		SoftType = softType;
	}

	public void setSoftVersionName(String softVersionName) {
		SoftVersionName = softVersionName;
	}

	public void setStartType(String startType) {
		StartType = startType;
	}

	public void setUserTrueName(String userTrueName) {
		UserTrueName = userTrueName;
	}

	@Override
	public String toString() {
		return "DeviceRunListener [RegionCode=" + RegionCode
				+ ", DeviceInfoID=" + DeviceInfoID + ", DeviceCode="
				+ DeviceCode + ", SoftVersionName=" + SoftVersionName
				+ ", SoftType=" + SoftType + ", SoftPackageName="
				+ SoftPackageName + ", StartType=" + StartType
				+ ", UserTrueName=" + UserTrueName + ", LoginName=" + LoginName
				+ "]";
	}
	
	
	
}
