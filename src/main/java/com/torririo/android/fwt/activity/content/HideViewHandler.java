/*
 * Handler that, on any message, sets the activity's progress bar to GONE; the message content is
 * ignored and a null bar is skipped.
 */
package com.torririo.android.fwt.activity.content;

import android.os.Handler;
import android.os.Message;

/** 隐藏progressbar Handler */
class HideViewHandler extends Handler {
	final OfficialWebContentActivity activity;
	HideViewHandler(OfficialWebContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(android.view.View.GONE);
		}
	}
}
