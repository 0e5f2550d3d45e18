/*
 * Dialog button handler that dismisses the dialog it belongs to and does nothing else.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;

/**
 * 取消按钮对话框监听
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
	final AccountManageActivity activity;

	DialogDismissListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
