/*
 * On a worker thread, refreshes the cached user profile when an enabled system info record exists.
 * It fetches user records through XmlClient using the cached uid and region URL. It then copies
 * the first record's token, ids, photo, name, region and interface address into cache_usp.
 */
package com.torririo.android.fwt.activity;

import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.SPUtils;

import java.util.List;

class UserInfoSyncThread extends Thread {
	final GuideActivity guideActivity;

	UserInfoSyncThread(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void run() {
		if (ThemeHelper.hasEnabledSysInfo(guideActivity)) {
			// Empty strings are passed when uid or region_url are not cached yet.
			List<UserInfo> userInfos = XmlClient.getUserInfos(
					(String) SPUtils.get(guideActivity, "cache_usp",
							"uid", ""),
					(String) SPUtils.get(guideActivity, "cache_usp",
							"region_url", ""));
			// A null or empty result leaves every cached value unchanged, and only the first
			// record is used.
			if (userInfos != null && userInfos.size() > 0) {
				SPUtils.put(guideActivity, "cache_usp", "token",
						userInfos.get(0).getToken());
				SPUtils.put(guideActivity, "cache_usp",
						"user_id", userInfos.get(0).getUserID());
				SPUtils.put(guideActivity, "cache_usp",
						"photo_url", userInfos.get(0).getPhoto());
				SPUtils.put(guideActivity, "cache_usp",
						"user_name", userInfos.get(0).getUserName());
				SPUtils.put(guideActivity, "cache_usp",
						"region_id", userInfos.get(0).getRegionID());
				SPUtils.put(guideActivity, "cache_usp",
						"region_name", userInfos.get(0).getRegionName());
				// region_url is overwritten with the record's interface address, so the next sync
				// queries that address.
				SPUtils.put(guideActivity, "cache_usp",
						"region_url",
						userInfos.get(0).getInterfaceAddress());
			}
		}
	}
}
