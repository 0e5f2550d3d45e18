/*
 * Runs the splash screen. onCreate opens the user and system-info DAOs and records the start time.
 * When the device is online and more than a week has passed since the stored clear time, it wipes
 * cached database data and stores a new clear time. It then starts UserInfoSyncThread, which
 * refreshes cached user fields. It also starts StartupThread, which seeds default region
 * preferences, calls verifyLogin, waits out the splash and opens MainTabActivity. verifyLogin
 * re-submits the first enabled SysInfo's phone credentials, and on certain result codes
 * clearCachedData wipes the user preferences and both tables.
 */
package com.torririo.android.fwt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.DatabaseClearUtils;
import com.torririo.android.utils.HttpClientUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title: GuideActivity.java
 * </p>
 * <p>
 * Description: 引导界面,欢迎界面，客户端数据加载等初始化操作。
 * </p>
 */
public class GuideActivity extends Activity {

	/**
	 * Shared with StartupThread. startTime is set in onCreate, and elapsedTime is computed there
	 * after login verification to pad the splash.
	 */
	long startTime, elapsedTime;

	private RuntimeExceptionDao<UserInfo, Integer> userInfoDao;

	private RuntimeExceptionDao<SysInfo, Integer> sysInfoDao;

	/**
	 * <p>
	 * Title: clearCachedData
	 * </p>
	 * <p>
	 * Description: 清理登录验证失败数据.
	 * </p>
	 */
	private void clearCachedData() {
		// Removes every cache_usp preference and every row of both tables, so no enabled SysInfo
		// row remains for later checks.
		SPUtils.clear(GuideActivity.this, "cache_usp");
		userInfoDao.delete(userInfoDao.queryForAll());
		sysInfoDao.delete(sysInfoDao.queryForAll());
	}

	/**
	 * <p>
	 * Title: verifyLogin
	 * </p>
	 * <p>
	 * Description: 验证登录是否有效，登录异常。
	 * </p>
	 */
	protected void verifyLogin() {
		try {
			// Only the first enabled row is checked; with none, no request is sent.
			List<SysInfo> sysInfos = sysInfoDao.queryBuilder().where().eq("Enable", true).query();
			if (sysInfos.size() > 0) {
				SysInfo sysInfo = sysInfos.get(0);
				String url = "http://usercenter.service.example:8120/UserCenter/user/loginbyphone/" + sysInfo.getReiongId()
						+ "/YOUR_BUSINESS_KEY/" + sysInfo.getPhone() + "/" + sysInfo.getPassword();
				String result = HttpClientUtils.doPost(url, "");
				if (!TextUtils.isEmpty(result)) {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					// Only these codes trigger clearing. Any other code, an empty response or a
					// JSON error leaves cached data in place.
					if (code == -4 || code == -7 || code == -13 || code == -18 || code == -19 || code == -27) {
						this.clearCachedData();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getRepeatCount() == 0)) {
			// The first back key-down is not passed to super, so the activity's own back handling
			// never sees it. Repeats and other keys go through normally.
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		userInfoDao = UserInfoDBHelper.getHelper(this).getUserInfoDao();
		sysInfoDao = UserInfoDBHelper.getHelper(this).getSysInfoDao();
		ThemeHelper.dayColor = ThemeHelper.isDayColor();
		startTime = System.currentTimeMillis();
		try {
			// The default, parsed from a fixed timestamp, applies only when no clear time has been
			// stored yet.
			Long lastClearTime = (Long) SPUtils.get(this, "cache_osp", "save_clear_time",
					TimeUtils.stringToLong("2015-07-17 12:00:00", "yyyy-MM-dd HH:mm:ss"));
			// 604800000 ms is seven days (7 × 24 × 3600 × 1000). The new time is stored before
			// deleting, so a delete that throws is not retried until another week passes.
			if (NetworkUtils.isNetConnected(getApplicationContext()) && (startTime - lastClearTime) > 604800000) {
				SPUtils.put(GuideActivity.this, "cache_osp", "save_clear_time",
						System.currentTimeMillis());
				try {
					DatabaseClearUtils.deleteDbDatas(getApplicationContext());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} catch (RuntimeException e1) {
			e1.printStackTrace();
		}
		// The two threads run at the same time, and only StartupThread moves on to the main
		// screen, so it does not wait for the sync.
		new UserInfoSyncThread(this).start();
		new StartupThread(this).start();
	}
}
