/*
 * Dialog button handler for the diary editor that only dismisses the dialog and leaves the editor
 * activity running.
 */
package com.torririo.android.fwt.activity.diary;

import android.content.DialogInterface;

class DiaryEditDialogCancelListener implements DialogInterface.OnClickListener {
	final PeopelDiaryEditActivity activity;

	DiaryEditDialogCancelListener(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
