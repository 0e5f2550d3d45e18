/*
 * Confirm handler for the SMS dialog: opens a messaging app addressed to the person's mobile
 * number, started from the adapter context reached through SmsClickListener.
 */
package com.torririo.android.fwt.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torririo.android.fwt.model.PeopleList;

class SmsSendListener implements DialogInterface.OnClickListener {
	final SmsClickListener smsListener;
	private final PeopleList person;

	SmsSendListener(SmsClickListener smsListener, PeopleList person) {
		this.smsListener = smsListener;
		this.person = person;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 确定后发送信息
		Uri uri = Uri.parse("smsto:" + person.getMobile());
		// The smsto: scheme with ACTION_SENDTO targets apps that send messages; the number is
		// passed as is, without the trim that the dial path applies.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "");
		this.smsListener.adapter.mContext.startActivity(intent);
	}
}
