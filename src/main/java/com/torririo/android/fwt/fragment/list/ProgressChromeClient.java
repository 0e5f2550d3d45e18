/*
 * Mirrors a WebContentFragment's page-load progress on its progress bar. The bar reappears when
 * progress restarts at 0 and is hidden at 100, and nothing happens while the fragment has no bar
 * yet.
 */
package com.torririo.android.fwt.fragment.list;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final WebContentFragment owner;

	ProgressChromeClient(WebContentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if(null != owner.progressBar) {
			owner.progressBar.setProgress(newProgress);
			if (0 == newProgress) {
				if (owner.progressBar.getVisibility() == View.GONE) {
					owner.progressBar.setVisibility(View.VISIBLE);
				}
			} else if (100 == newProgress) {
				owner.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
