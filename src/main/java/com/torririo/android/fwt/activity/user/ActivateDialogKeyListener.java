/*
 * On the first back press, cancels the account activation task and lets the dialog handle back as
 * usual; any other key or repeat is consumed.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 账号激活对话框监听
 */
class ActivateDialogKeyListener implements DialogInterface.OnKeyListener {
	final AccountActivateActivity activity;

	ActivateDialogKeyListener(AccountActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			// False passes the back key on to the dialog, so its default back handling still
			// happens after the cancel.
			return false;
		}
		return true;
	}

}
