/*
 * Asks for confirmation before dialling a contact: a tap shows a dialog whose confirm button hands
 * the person to DialPositiveListener and whose cancel button uses DialCancelListener to close it.
 */
package com.torririo.android.fwt.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torririo.android.fwt.model.PeopleList;

class CallClickListener implements View.OnClickListener {
	final GroupPersonnelAdapter adapter;
	private final PeopleList person;

	CallClickListener(GroupPersonnelAdapter adapter, PeopleList person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View arg0) {
		new AlertDialog.Builder(adapter.mContext).setTitle("提示")
				.setMessage("您将调用手机拨打电话")
				.setPositiveButton("确定", new DialPositiveListener(this, person))
				.setNegativeButton("取消", new DialCancelListener(this)).show();
	}
}
