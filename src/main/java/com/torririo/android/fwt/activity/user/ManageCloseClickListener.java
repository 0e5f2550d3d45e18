/*
 * Close button handler for the delete popup: dismisses it and stops any animation on the popup
 * layout.
 */
package com.torririo.android.fwt.activity.user;

import android.view.View;

/**
 * 关闭删除弹窗点击监听
 */
class ManageCloseClickListener implements View.OnClickListener {
	final AccountManageActivity activity;

	ManageCloseClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deletePopup.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
