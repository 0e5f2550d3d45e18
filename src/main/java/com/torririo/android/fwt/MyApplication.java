/*
 * Application subclass whose onCreate stores itself as a static context, installs the crash
 * handler, turns off image, framework and push debug logging, caches the version code, and then
 * initializes the image loader.
 */
package com.torririo.android.fwt;

import android.app.Application;
import android.content.Context;

import com.baidu.android.pushservice.PushSettings;
import com.torririo.android.utils.AppUtils;
import com.torririo.android.utils.CrashHandler;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.L;

public class MyApplication extends Application {
	
	private static MyApplication instance;
	
	private static int versionCode;
	
	public static Context getAppContext() {    
	    return instance;    
	} 
	
	public static int getVersionCode() {
		return versionCode;
	}
	
	/**
	 * 禁用调试日志信息
	 */
	private void disableDebugLogs() {
		// 图片框架日志
		DisplayImageUtils.writeLogs(false);
		// 框架日志
		L.writeLogs(false);
		// 百度推送日志
		PushSettings.enableDebugMode(this, false);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this assignment runs, getAppContext returns null and getVersionCode returns 0.
		instance = this;
		// 应用异常监听
		CrashHandler.getInstance().init(getApplicationContext());
		// 禁用调试日志
		disableDebugLogs();
		versionCode=AppUtils.getVersionCode(this);
		DisplayImageUtils.initImageLoader();
	}
}
