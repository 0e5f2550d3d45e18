/*
 * On the first back press, dismisses the account screen's exit progress dialog without cancelling
 * any task; other keys and repeated presses are consumed.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 退出进度对话框返回键监听
 */
class ManageDialogKeyListener implements DialogInterface.OnKeyListener {
	final AccountManageActivity activity;

	ManageDialogKeyListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.exitProgressDialog.dismiss();
			// False passes back on to the dialog's own handling.
			return false;
		}
		return true;
	}
}
