/*
 * Runs the splash screen's startup on a worker thread. It seeds default region preferences when
 * none are stored, verifies the saved login when online, pads the splash to at least four seconds
 * from GuideActivity.startTime, and then opens MainTabActivity and finishes the guide.
 */
package com.torririo.android.fwt.activity;

import android.content.Intent;

import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;

class StartupThread extends Thread {
	final GuideActivity guideActivity;

	StartupThread(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void run() {
		try {
			// Defaults are written only when region_id is missing or empty, so an existing region
			// is never overwritten.
			if (SPUtils.get(guideActivity, "cache_psp",
					"region_id", "").equals("")) {
				SPUtils.put(guideActivity, "cache_psp",
						"region_id", "53");
				SPUtils.put(guideActivity, "cache_psp",
						"region_name", "云南省");
				SPUtils.put(guideActivity, "cache_psp",
						"region_url",
						"http://region.service.example:8001/FWTAPI2/XMLAPI.aspx");
				SPUtils.put(guideActivity, "cache_psp",
						"org_code", "001.001.053");
				SPUtils.put(guideActivity, "cache_psp",
						"department_id", "8981");
				SPUtils.put(guideActivity, "cache_psp",
						"login_region_id", "53");
			}
			if (NetworkUtils.isNetConnected(guideActivity
					.getApplicationContext())) {
				guideActivity.verifyLogin();
			}
			guideActivity.elapsedTime = System.currentTimeMillis()
					- guideActivity.startTime;
			// For example, if verification ends 1500 ms after startTime the thread sleeps 2500 ms,
			// and at 4000 ms or more it goes on at once.
			if (guideActivity.elapsedTime < 4000) {
				Thread.sleep(4000 - guideActivity.elapsedTime);
			}
			Intent intent = new Intent(guideActivity.getApplicationContext(),
					MainTabActivity.class);
			guideActivity.startActivity(intent);
			guideActivity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
