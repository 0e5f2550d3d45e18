/*
 * Dialog button handler that ends the diary editing screen by calling finish on it, ignoring the
 * dialog and button id.
 */
package com.torririo.android.fwt.activity.diary;

import android.content.DialogInterface;

class DiaryEditFinishListener implements DialogInterface.OnClickListener {
	final PeopelDiaryEditActivity activity;

	DiaryEditFinishListener(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
