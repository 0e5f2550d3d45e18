/*
 * Dialog button handler that closes its dialog, whichever button triggered it.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;

/**
 * 取消对话框按钮监听
 * 
 * @File: SecondVideoDismissListener.java
 * 
 */
class SecondVideoDismissListener implements DialogInterface.OnClickListener {

	final YJSecondVideoListActivity activity;

	SecondVideoDismissListener(YJSecondVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
