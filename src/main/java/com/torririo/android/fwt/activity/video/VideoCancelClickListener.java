/*
 * Dialog button handler for VideoActivity that only cancels the dialog, ignoring which button was
 * pressed.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;

/**
 * 取消对话框按钮监听
 * @File: VideoCancelClickListener.java
 * 
 */
class VideoCancelClickListener implements DialogInterface.OnClickListener {

	final VideoActivity activity;

	VideoCancelClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
