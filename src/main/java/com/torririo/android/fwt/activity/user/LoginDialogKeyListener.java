/*
 * On the first back press, cancels the login task and dismisses the login dialog; other keys and
 * repeated back presses are consumed by returning true.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 登录按钮点击对话框监听
 */
class LoginDialogKeyListener implements DialogInterface.OnKeyListener {
	final LoginActivity activity;

	LoginDialogKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			activity.loginDialog.dismiss();
			// False lets the dialog still run its own back handling.
			return false;
		}
		return true;
	}
	
}
