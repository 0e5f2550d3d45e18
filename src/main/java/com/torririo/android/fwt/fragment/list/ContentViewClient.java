/*
 * Handles page events for a WebContentFragment's web view. After each finished load it injects the
 * fragment's script and lifts the refresh and cover views. After a load error it blanks the page
 * and shows the cover's failure state, and it sends each non-empty link to a separate activity.
 */
package com.torririo.android.fwt.fragment.list;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torririo.android.fwt.activity.content.TaoBaoWebContentActivity;

class ContentViewClient extends WebViewClient {
	final WebContentFragment owner;

	ContentViewClient(WebContentFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.webView.loadUrl("javascript:".concat(owner.injectedScript));
		if (owner.useThemeColors) {
			owner.refreshLayout.refreshFinish(0);
		}
		// A refresh that overtook the first load also lifts its cover.
		if (null != owner.keepOutView) {
			owner.keepOutView.hideProgress(false, owner.requestCode);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Empties the body so the failed page's content does not stay visible behind the failure
		// cover.
		view.loadUrl("javascript:document.body.innerHTML=\"\"");
		owner.keepOutView.hideProgress(true, -1);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		if(!TextUtils.isEmpty(url)) {
			// True tells the web view not to load the link itself.
			result= true;
			Intent intent = new Intent(owner.getActivity(), TaoBaoWebContentActivity.class);
			intent.putExtra("url", url);
			owner.startActivity(intent);
		}
		return result;
	}
}
