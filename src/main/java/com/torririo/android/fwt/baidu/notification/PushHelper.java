/*
 * Wraps the push SDK for starting and stopping the service, setting and deleting tags, and reading
 * the API key from the manifest meta-data. The bind state lives in the default shared preferences
 * as "ok" or "not": it is written by saveBindFlag and checked by isBound before stopping. Custom
 * tags arrive as a comma-separated string, are split by splitCsv and get the package name as a
 * prefix. splitSemicolon is the separator used by PushNotificationDispatcher for its target lists.
 */
package com.torririo.android.fwt.baidu.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.torririo.android.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息帮助类
 * File name：PushHelper.java
 */
public class PushHelper {
	/**
	 * 开始推送服务
	 * @param context
	 */
	public static void startPush(Context context) {
		// The key comes from the manifest meta-data entry "api_key". If it cannot be read, null is
		// passed on.
		PushManager.startWork(context, 0, readMetaData(context, "api_key"));
	}

	/**
	 * 停止推送服务
	 * @param context
	 */
	public static void stopPush(Context context) {
		// Stopping is skipped unless a successful bind has stored "ok".
		if (isBound(context)) {
			PushManager.stopWork(context);
		}
	}

	/**
	 * 清除推送消息Tags
	 * @param context
	 */
	public static void deleteTags(Context context, String customTags) {
		// splitCsv returns null for a null or empty string, so nothing is deleted in that case.
		List<String> tags = splitCsv(customTags);
		List<String> tager = new ArrayList<String>();
		if (tags != null) {
			for (String t : tags) {
				// With a package name P and the input "3,5", the tags become "P-3" and "P-5".
				tager.add(context.getPackageName() + '-' + t);
			}
			if (tager.size() > 0) {
				PushManager.delTags(context, tager);
			}
		}
	}

	/**
	 * 列出所有TAG
	 * @param context
	 */
	public static void listTags(Context context) {
		PushManager.listTags(context);
	}

	/**
	 * 设置推送消息Tags
	 * @param context
	 */
	public static void setPushTags(Context context, String customTags) {
		List<String> tags = splitCsv(customTags);
		// Null or empty input sets no tags.
		if (tags == null) {
			return;
		}
		List<String> tagList = new ArrayList<String>();
		for (String t : tags) {
			tagList.add(context.getPackageName() + '-' + t);
		}
		if (tagList.size() > 0) {
			PushManager.setTags(context, tagList);
		}
	}

	/**
	 * 根据保存的用户scope设置tag默认值
	 * @param context
	 */
	public static void setRegionTags(Context context) {
		String defTag = "com.torririo.android.fwt,com.torririo.android.fwt-53";
		// The region id is read from the "cache_psp" store. PushNotificationDispatcher reads its
		// region id from "cache_usp".
		String regionID = (String) SPUtils.get(context, "cache_psp", "region_id", "");
		if (regionID != null && !regionID.equals("")) {
			// For example, region "7" gives three tags: the two base tags plus
			// "com.torririo.android.fwt-7".
			defTag += (",com.torririo.android.fwt-" + regionID);
		}
		PushManager.setTags(context, splitCsv(defTag));
	}

	/**
	 * 根据保存的绑定标识判断是否已绑定
	 * @param context
	 */
	public static boolean isBound(Context context) {
		String bf = PreferenceManager.getDefaultSharedPreferences(context).getString(
		        "bind_flag", "");
		// Any value other than "ok", in any letter case, counts as not bound. This includes the
		// default "" when nothing was saved.
		return "ok".equalsIgnoreCase(bf);
	}

	/**
	 * 保存绑定的标识
	 * @param context
	 */
	public static void saveBindFlag(Context context, boolean boundOk) {
		String bindFlag = boundOk ? "ok" : "not";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", bindFlag);
		// commit writes synchronously, so a following isBound call sees the new value.
		editor.commit();
	}

	/**
	 * 根据";"分割字符串
	 * @param str 被分割的字符串
	 * @return 分割后的List集合
	 */
	public static List<String> splitSemicolon(String str) {
		// The input must not be null. Empty pieces are kept: "a;;b" gives ["a", "", "b"], "a;"
		// gives ["a", ""] and "" gives [""].
		List<String> list = new ArrayList<String>();
		int index = str.indexOf(';');
		while (index != -1) {
			list.add(str.substring(0, index));
			str = str.substring(index + 1);
			index = str.indexOf(';');
		}
		list.add(str);
		return list;
	}

	/**
	 * 根据","分割字符串
	 * @param str 被分割的字符串
	 * @return 分割后的List集合
	 */
	public static List<String> splitCsv(String str) {
		// Returns null, not an empty list, for null or "", so callers must check for null. Other
		// input splits like splitSemicolon: "x,,y" gives ["x", "", "y"].
		if (str == null || str.equals("")) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int index = str.indexOf(',');
		while (index != -1) {
			list.add(str.substring(0, index));
			str = str.substring(index + 1);
			index = str.indexOf(',');
		}
		list.add(str);
		return list;
	}

	/**
	 * 读取百度推送Api Key
	 * @param context
	 * @param metaKey
	 * @return
	 */
	public static String readMetaData(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		String metaData = null;
		try {
			// Requests the application's meta-data. An unknown package name is caught and gives
			// null, as do a missing bundle or a missing key.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != appInfo) {
				Bundle bundle = appInfo.metaData;
				if (null != bundle) {
					metaData = bundle.getString(metaKey);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			metaData = null;
		}
		return metaData;
	}
}
