/*
 * Dialog key listener: the first back press cancels the activity's task and dismisses its progress
 * dialog; repeated back events and other keys are consumed.
 */
package com.torririo.android.fwt.activity.setup;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AreaSelectionKeyListener implements DialogInterface.OnKeyListener {
	
	AreaSelectionKeyListener(AreaSelectionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returns false only here, so default back handling still runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			activity.cancelTask();
			activity.progressDialog.dismiss();
			return false;
		} else {
			return true;
		}
	}
	
	final AreaSelectionActivity activity;
	
}
