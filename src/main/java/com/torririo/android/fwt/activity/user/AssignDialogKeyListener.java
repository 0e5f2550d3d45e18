/*
 * On the first back press, cancels the assigned-account activation task and dismisses its progress
 * dialog; other keys and repeated presses are consumed by returning true.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 激活loading对话框监听
 */
class AssignDialogKeyListener implements DialogInterface.OnKeyListener {
	final AssignAccountActivateActivity activity;

	AssignDialogKeyListener(AssignAccountActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			activity.progressDialog.dismiss();
			// False leaves the back key to the dialog's own handling as well.
			return false;
		}
		return true;
	}
}
