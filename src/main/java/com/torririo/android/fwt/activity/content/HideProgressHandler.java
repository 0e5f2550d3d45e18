/*
 * Handler that, on any message, hides the activity's loading overlay through
 * keepOutView.hideProgress(false, 0), and does nothing once that view is null.
 */
package com.torririo.android.fwt.activity.content;

import android.os.Handler;
import android.os.Message;

/** 隐藏loading框Handler */
class HideProgressHandler extends Handler {
	final OfficialWebContentActivity activity;
	HideProgressHandler(OfficialWebContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.keepOutView != null) {
			activity.keepOutView.hideProgress(false, 0);
		}
	}
}
