/*
 * Bridge exposed to page script as wmfw: onGetImgs receives the page host, every image src and the
 * clicked index, and opens ImagePagerActivity with them.
 */
package com.torririo.android.fwt.activity.content;

import com.torririo.android.fwt.activity.ImagePagerActivity;

/**
 * JS调用图片点击函数
 */
public class YCYPWebContentActivityJavascriptInterface {
	final YCYPWebContentActivity activity;
	public YCYPWebContentActivityJavascriptInterface(YCYPWebContentActivity activity) {
		this.activity = activity;
	}
	@android.webkit.JavascriptInterface
	public void onGetImgs(String host, String[] urls, int index) {
		ImagePagerActivity.launch(activity, host, urls, index);
	}
}
