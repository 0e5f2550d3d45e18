package com.torririo.android.fwt.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torririo.android.fwt.model.PeopleList;

class SmsSendListener implements DialogInterface.OnClickListener {
	final SmsClickListener outer;
	private final PeopleList person;

	SmsSendListener(SmsClickListener outer, PeopleList person) {
		this.outer = outer;
		this.person = person;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 确定后发送信息
		Uri uri = Uri.parse("smsto:" + person.getMobile());
		// SENDTO with an smsto URI opens a messaging app addressed to the number, with an empty
		// body.
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "");
		this.outer.adapter.mContext.startActivity(intent);
	}
}
