/*
 * Deletes one stored account when the delete popup's button is clicked, then closes the popup.
 * Deleting the enabled account clears the accounts and exits the screen; deleting any other
 * account removes it from the list and refreshes the list.
 */
package com.torririo.android.fwt.activity.user;

import android.view.View;

import com.torririo.android.fwt.model.SysInfo;

/**
 * 删除账号监听
 */
class DeleteAccountClickListener implements View.OnClickListener {

	final AccountManageActivity activity;

	/**
	 * Captured when the popup was built; position must still index this same entry in accountList
	 * when the click comes.
	 */
	private final SysInfo info;
	private final int position;

	DeleteAccountClickListener(AccountManageActivity activity,SysInfo info,int position) {
		this.activity = activity;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (info.isEnable()) {
			activity.sysInfoDao.delete(info);
			activity.accountList.remove(position);
			activity.accountListView.setAdapter(activity.accountAdapter);
			// Removing the enabled account hands off to clearAccountsAndExit instead of only
			// refreshing the list.
			activity.clearAccountsAndExit();
		}else {
			activity.sysInfoDao.delete(info);
			activity.accountListView.setAdapter(activity.accountAdapter);
			activity.accountList.remove(position);
			// notifyDataSetChanged makes the adapter redraw after the row was removed from
			// accountList.
			activity.accountAdapter.notifyDataSetChanged();
		}
		activity.deletePopup.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
