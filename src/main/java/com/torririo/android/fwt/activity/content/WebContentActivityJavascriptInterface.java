/*
 * Bridges page-script image taps in WebContentActivity to ImagePagerActivity: onGetImgs copies the
 * image URLs, pointing http URLs at the activity's baseUrl, and opens the pager at the tapped
 * index.
 */
package com.torririo.android.fwt.activity.content;

import com.torririo.android.fwt.activity.ImagePagerActivity;

public class WebContentActivityJavascriptInterface {
    final WebContentActivity activity;

    public WebContentActivityJavascriptInterface(WebContentActivity webContentActivity) {
        activity = webContentActivity;
    }

	// Rewrites the host of absolute image URLs to the page's host before opening the pager
	@android.webkit.JavascriptInterface
	public void onGetImgs(String strFileName, String[] srcs, int index) {

		String[] strList = new String[srcs.length];
		if (srcs != null && srcs.length > 0) {
			for (int i = 0; i < srcs.length; i++) {
				if (srcs[i].startsWith("http:")) {
					// URLs that already contain baseUrl are kept as they are.
					if (srcs[i].indexOf(activity.baseUrl) == -1) {
						String oldStr = srcs[i]
								.substring(
										0,
										srcs[i].indexOf(
												"/",
												srcs[i].substring(
														0,
														srcs[i].indexOf("://"))
														.length()
														+ "://".length()));
						strList[i] = srcs[i].replaceAll(oldStr, activity.baseUrl);
					} else {
						strList[i] = srcs[i];
					}
				} else {
					// https and relative sources pass through unchanged.
					strList[i] = srcs[i];
				}
			}
		}

		ImagePagerActivity.launch(activity, strFileName, strList, index);
	}
}
