/*
 * Hooks page loading for YCYPWebContentActivity: each finished page gets the image-click script,
 * the night pattern unless in day colors, and the current font size, then loadedHandler's message
 * 0 after 500 ms.
 */
package com.torririo.android.fwt.activity.content;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torririo.android.fwt.ThemeHelper;

class YcypWebViewClient extends WebViewClient {
	final YCYPWebContentActivity activity;
	YcypWebViewClient(YCYPWebContentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.injectImageClickScript();
		if (activity.webView != null) {
			if (!ThemeHelper.isDayColor()) {
				activity.webView.loadUrl("javascript:setPattern(0)");
			}
			activity.webView.loadUrl("javascript:setFont("+ activity.fontSize+ ")");
		}
		activity.loadedHandler.sendEmptyMessageDelayed(0, 500);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// On an error the page body is emptied, so nothing of the failed page stays visible,
		// before the progress view is hidden.
		view.loadUrl("javascript:document.body.innerHTML=\"\"");
		activity.keepOutView.hideProgress(true, -1);
	}
}
