/*
 * Turns a message holding a list position and a serialized SysInfo into a call that opens the
 * account screen's delete popup for that entry.
 */
package com.torririo.android.fwt.activity.user;

import android.os.Handler;
import android.os.Message;

import com.torririo.android.fwt.model.SysInfo;

/**
 * 按消息中的位置和系统信息弹出删除窗口
 */
class AccountManageHandler extends Handler{
	final AccountManageActivity activity;

	AccountManageHandler(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		int i = msg.getData().getInt("position");
		SysInfo info = (SysInfo) msg.getData().getSerializable("sysInfo");
		// A message without a sysInfo entry opens nothing.
		if (info!=null) {
			activity.showDeletePopup(i, info);
		}
		
	}
}
