/*
 * Diary-editor dialog button handler that closes the dialog without touching the editor activity
 * or its state.
 */
package com.torririo.android.fwt.activity.diary;

import android.content.DialogInterface;

class DiaryEditDialogDismissListener implements DialogInterface.OnClickListener {
	final PeopelDiaryEditActivity activity;

	DiaryEditDialogDismissListener(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
