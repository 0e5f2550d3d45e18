/*
 * On the first back press, cancels the assigned-region login task and dismisses its progress
 * dialog; other keys and repeated back events are swallowed by returning true.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 指定地区登录对话框返回键监听
 */
class AssignRegionDialogKeyListener implements DialogInterface.OnKeyListener {
	final AssignRegionLoginActivity activity;

	AssignRegionDialogKeyListener(AssignRegionLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			activity.progressDialog.dismiss();
			// False lets the dialog also run its own back handling after the cancel.
			return false;
		}
		return true;
	}
}
