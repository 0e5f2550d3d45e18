/*
 * Cancel handler for the call dialog built by CallClickListener; pressing it only dismisses the
 * dialog and starts nothing.
 */
package com.torririo.android.fwt.adapter;

import android.content.DialogInterface;

class DialCancelListener implements DialogInterface.OnClickListener {
	final CallClickListener callListener;

	DialCancelListener(CallClickListener callListener) {
		this.callListener = callListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 取消后关闭对话
		arg0.dismiss();
	}
}
