/*
 * Static theme helpers: isDayColor reads a stored day/night flag through SPUtils, and
 * hasEnabledSysInfo checks the local database for SysInfo rows whose Enable column is true.
 */
package com.torririo.android.fwt;

import android.content.Context;

import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.utils.SPUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 皮肤工具类
 *
 */
public class ThemeHelper {

	/**
	 * 白天/夜间
	 */
	public static boolean dayColor;
	
	/**
	* @Title: isDayColor
	* @Description: 判断是否为白天模式
	*/ 
	public static boolean isDayColor() {
		// When nothing is stored under day_color, the default true is returned, so day mode is the
		// fallback.
		return (Boolean) SPUtils.get(MyApplication.getAppContext(), "cache_psp", "day_color", true);
	}

	/**
	* @Title: hasEnabledSysInfo
	* @Description: 判断是否有激活的行政区域
	*/ 
	public static boolean hasEnabledSysInfo(Context context) {
		try {
			List<SysInfo> list = UserInfoDBHelper.getHelper(context)
					.getSysInfoDao().queryBuilder().where()
					.eq("Enable", true).query();
			// Any matching row returns true; an empty result, or an SQLException that is only
			// printed, ends in false.
			if (list.size() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
}
