/*
 * Key listener for the area dialog. Pressing back closes it and resets the activation screen's
 * region choice, region label and button text to the first step.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

/**
 * 对话框被取消监听
 */
class ActivateDismissKeyListener implements DialogInterface.OnKeyListener{

	final AccountActivateActivity activity;

	ActivateDismissKeyListener(AccountActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			// Acting only on ACTION_DOWN keeps the reset from running a second time for the same
			// key's ACTION_UP event.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				activity.areaDialog.dismiss();
				activity.selectedSysInfos.clear();
				activity.regionLayout.setVisibility(View.GONE);
				activity.regionNameView.setText("");
				activity.activateButton.setText("下一步");
			}
		}
		// Returning true for every key, back included, stops the dialog from running its own key
		// handling.
		return true;
	}
	
}
