/*
 * Handles keys on a diary-editor dialog so that only a non-repeated Back press gets through.
 */
package com.torririo.android.fwt.activity.diary;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DiaryEditKeyListener implements DialogInterface.OnKeyListener {
	final PeopelDiaryEditActivity activity;

	DiaryEditKeyListener(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false lets the dialog's own Back handling run too. Any other key, or a held
		// Back, returns true and is swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 按下返回键时，执行的动作代码写在这里
			activity.handleBack();
			activity.progressDialog.dismiss();
			return false;
		}
		return true;
	}
}
