/*
 * Dialog button handler for MenuListFragment that opens the menu's remote URL in an external app
 * through ACTION_VIEW.
 */
package com.torririo.android.fwt.fragment.channel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torririo.android.fwt.model.YjMenuInfo;

/**
 * Opens the remote menu in the browser.
 */
class OpenInBrowserClickListener implements DialogInterface.OnClickListener {
	final MenuListFragment fragment;
	private final YjMenuInfo menu;

	OpenInBrowserClickListener(MenuListFragment fragment, YjMenuInfo menu) {
		this.fragment=fragment;
		this.menu=menu;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// HTML-escaped "&amp;" is turned back into "&", so "a?x=1&amp;y=2" opens as "a?x=1&y=2".
		fragment.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(menu.getMenuRemoteUrl().replaceAll("&amp;", "&"))));
	}
}
