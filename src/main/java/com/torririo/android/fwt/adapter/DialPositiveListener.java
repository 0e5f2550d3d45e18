/*
 * Confirm handler for the call dialog: opens the system dialler filled in with the person's
 * trimmed mobile number, started from the adapter context reached through the CallClickListener.
 */
package com.torririo.android.fwt.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torririo.android.fwt.model.PeopleList;

class DialPositiveListener implements DialogInterface.OnClickListener {
	final CallClickListener callListener;
	private final PeopleList person;

	DialPositiveListener(CallClickListener callListener, PeopleList person) {
		this.callListener = callListener;
		this.person = person;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// 确定后调用电话
		try {
			// ACTION_DIAL only fills in the number, and the user still places the call. Any
			// failure, such as no dialler being present, lands in the catch and shows a short
			// toast.
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + person.getMobile().trim()));
			callListener.adapter.mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(callListener.adapter.mContext, "拨号功能不可用", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
