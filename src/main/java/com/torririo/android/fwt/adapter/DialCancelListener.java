package com.torririo.android.fwt.adapter;

import android.content.DialogInterface;

/**
 * Closes the call confirmation dialog without dialing.
 */
class DialCancelListener implements DialogInterface.OnClickListener {
	final CallClickListener outer;

	DialCancelListener(CallClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 取消后关闭对话
		arg0.dismiss();
	}
}
