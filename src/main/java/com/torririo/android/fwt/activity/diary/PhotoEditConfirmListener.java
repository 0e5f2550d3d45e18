/*
 * Confirm button for the photo editor: returns the current path list to the caller under
 * "select_result" with RESULT_OK and closes.
 */
package com.torririo.android.fwt.activity.diary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PhotoEditConfirmListener implements View.OnClickListener {
	final PhotoEditActivity activity;

	PhotoEditConfirmListener(PhotoEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		// The cast requires defaultPaths to be an ArrayList at run time.
		intent.putStringArrayListExtra("select_result",
				(ArrayList<String>) activity.defaultPaths);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
