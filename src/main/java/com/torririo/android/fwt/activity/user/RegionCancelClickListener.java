/*
 * Close button handler for the area dialog: dismisses it, clears the selected systems, hides the
 * region row, empties its label and puts the activate button back to its first-step text.
 */
package com.torririo.android.fwt.activity.user;

import android.view.View;

/**
 * 关闭按钮点击监听
 */
class RegionCancelClickListener implements View.OnClickListener {
	final AccountActivateActivity activity;

	RegionCancelClickListener(AccountActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.areaDialog.dismiss();
		activity.selectedSysInfos.clear();
		activity.regionLayout.setVisibility(View.GONE);
		activity.regionNameView.setText("");
		activity.activateButton.setText("下一步");
	}
}
