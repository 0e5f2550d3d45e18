/*
 * Key listener for an activation dialog: the first back press cancels the activity's running task,
 * and other keys are swallowed.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 账号激活对话框监听
 */
class ActivateDialogBackListener implements DialogInterface.OnKeyListener {
	final AccountActivateActivity activity;

	ActivateDialogBackListener(AccountActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			// Returning false leaves the dialog free to handle back itself; returning true below
			// consumes other keys and repeated back events.
			return false;
		}
		return true;
	}
}
