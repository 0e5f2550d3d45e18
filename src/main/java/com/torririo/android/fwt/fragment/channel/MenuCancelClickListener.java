/*
 * Cancels the dialog it belongs to; MenuListFragment uses it for the cancel button of its
 * open-in-browser prompt.
 */
package com.torririo.android.fwt.fragment.channel;

import android.content.DialogInterface;

class MenuCancelClickListener implements DialogInterface.OnClickListener {
	final MenuListFragment fragment;

	MenuCancelClickListener(MenuListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
