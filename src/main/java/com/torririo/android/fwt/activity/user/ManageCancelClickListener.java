/*
 * Cancel button handler for the delete popup: dismisses the popup and clears any animation on its
 * layout.
 */
package com.torririo.android.fwt.activity.user;

import android.view.View;

/**
 * 取消按钮点击监听
 */
class ManageCancelClickListener implements View.OnClickListener {
	final AccountManageActivity activity;

	ManageCancelClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deletePopup.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
