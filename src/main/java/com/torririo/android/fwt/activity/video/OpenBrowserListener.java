/*
 * Dialog button handler for YJSecondVideoListActivity that opens the menu's remote URL in an
 * external app through ACTION_VIEW.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torririo.android.fwt.model.YjMenuInfo;

/**
 * 用浏览器打开远程栏目
 */
class OpenBrowserListener implements DialogInterface.OnClickListener {

	final YJSecondVideoListActivity activity;
	private final YjMenuInfo menu;

	OpenBrowserListener(YJSecondVideoListActivity activity, YjMenuInfo menu) {
		this.activity = activity;
		this.menu = menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// HTML-escaped "&amp;" is turned back into "&", so "a?x=1&amp;y=2" opens as "a?x=1&y=2".
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(menu.getMenuRemoteUrl().replaceAll("&amp;", "&"))));
	}
}
