/*
 * Forwards a row's position and its SysInfo to the owning ManageAccountBinder's handler as a
 * Message, so the handler acts on the click rather than the row view.
 */
package com.torririo.android.fwt.binder;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.torririo.android.fwt.model.SysInfo;

class SysInfoClickListener implements View.OnClickListener {
	private final int itemId;
	private final SysInfo sysInfo;
	final ManageAccountBinder owner;

	SysInfoClickListener(ManageAccountBinder owner, int position,
			SysInfo info) {
		this.owner = owner;
		this.itemId = position;
		this.sysInfo = info;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Receivers read the values back under the keys "position" and "sysInfo"; the message's
		// what field stays at its default of 0.
		bundle.putInt("position", itemId);
		bundle.putSerializable("sysInfo", sysInfo);
		msg.setData(bundle);
		owner.handler.sendMessage(msg);
	}

}
