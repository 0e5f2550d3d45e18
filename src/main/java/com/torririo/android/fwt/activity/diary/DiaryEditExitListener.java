/*
 * Dialog button handler that closes the diary editor by finishing its activity, whichever button
 * id triggered it.
 */
package com.torririo.android.fwt.activity.diary;

import android.content.DialogInterface;

class DiaryEditExitListener implements DialogInterface.OnClickListener {
	final PeopelDiaryEditActivity activity;

	DiaryEditExitListener(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
