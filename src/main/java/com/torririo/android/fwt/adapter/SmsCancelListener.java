/*
 * Cancel handler for the SMS dialog from SmsClickListener; it only dismisses the dialog, so no
 * message screen opens.
 */
package com.torririo.android.fwt.adapter;

import android.content.DialogInterface;

class SmsCancelListener implements DialogInterface.OnClickListener {
	final SmsClickListener smsListener;

	SmsCancelListener(SmsClickListener smsListener) {
		this.smsListener = smsListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 取消后关闭对话
		arg0.dismiss();
	}
}
