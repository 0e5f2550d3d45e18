/*
 * Receives messages that switch the diary editor's imagesLoaded flag and then refresh its image
 * grid.
 */
package com.torririo.android.fwt.activity.diary;

import android.os.Handler;
import android.os.Message;

class DiaryEditHandler extends Handler {
	final PeopelDiaryEditActivity activity;
	
	DiaryEditHandler(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 clears imagesLoaded and code 2 sets it. Both then notify the adapter and reattach
		// it to the grid, and other codes are ignored.
		switch (msg.what) {
		case 1:
			activity.imagesLoaded = false;
			activity.gridAdapter.notifyDataSetChanged();
			activity.imageGrid.setAdapter(activity.gridAdapter);
			break;
		case 2:
			activity.imagesLoaded = true;
			activity.gridAdapter.notifyDataSetChanged();
			activity.imageGrid.setAdapter(activity.gridAdapter);
			break;
		}
	}
}
