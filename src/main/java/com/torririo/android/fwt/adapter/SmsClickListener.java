/*
 * Confirms before texting a contact: a tap shows a dialog whose confirm button passes the person
 * to SmsSendListener and whose cancel button closes it through SmsCancelListener.
 */
package com.torririo.android.fwt.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torririo.android.fwt.model.PeopleList;

class SmsClickListener implements View.OnClickListener {
	final GroupPersonnelAdapter adapter;
	private final PeopleList person;

	SmsClickListener(GroupPersonnelAdapter adapter, PeopleList person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View arg0) {
		new AlertDialog.Builder(adapter.mContext)
				.setTitle("提示")
				.setMessage("您将调用手机发送短信")
				.setPositiveButton("确定", new SmsSendListener(this, person))
				.setNegativeButton("取消", new SmsCancelListener(this)).show();
	}
}
