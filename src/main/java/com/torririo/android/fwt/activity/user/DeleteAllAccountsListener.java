/*
 * Confirm handler that deletes every row the SysInfo DAO returns from queryForAll, then lets the
 * account screen clear its accounts and exit.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;

/**
 * 删除全部账号
 */
class DeleteAllAccountsListener implements DialogInterface.OnClickListener {
	final AccountManageActivity activity;

	DeleteAllAccountsListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sysInfoDao.delete(activity.sysInfoDao.queryForAll());
		activity.clearAccountsAndExit();
	}
}
