/*
 * Chrome client that mirrors load progress into the activity's progress bar. It makes the bar
 * visible again when a load restarts at 0 and, at 100, posts an empty message to the activity's
 * pageHandler 300 ms later.
 */
package com.torririo.android.fwt.activity.content;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
	final OfficialWebContentActivity activity;
	WebProgressClient(OfficialWebContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
			if (newProgress == 0) {
				if (activity.progressBar.getVisibility() == android.view.View.GONE) {
					activity.progressBar.setVisibility(android.view.View.VISIBLE);
				}
			} else if (newProgress == 100) {
				activity.pageHandler.sendEmptyMessageDelayed(0, 300);
			}
		}
	}
}
