/*
 * On the first back press while the area loading dialog is open, cancels the area selection
 * activity's task and dismisses that dialog; other keys and repeats are consumed.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载地区监听事件
 */
class AreaSelectionKeyListener implements DialogInterface.OnKeyListener {
	final AreaSelectionForAccountActivity activity;

	AreaSelectionKeyListener(AreaSelectionForAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			activity.loadingDialog.dismiss(); 
			// False still lets the dialog apply its own back handling after the cancel.
			return false;
		}
		return true;
	}
}
