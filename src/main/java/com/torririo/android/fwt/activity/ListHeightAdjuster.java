/*
 * Sets the update list's height to 5 pixels plus the heights of its first six children at most,
 * and leaves the layout alone when the list has no children.
 */
package com.torririo.android.fwt.activity;

import android.view.View;
import android.widget.LinearLayout;

class ListHeightAdjuster implements Runnable {
	final DownloadAppActivity activity;

	ListHeightAdjuster(DownloadAppActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (activity.updateInfoList.getChildCount() > 0) {
			// For example, three rows of 40 px give 5 + 120 = 125 px.
			int totalHeight = 5;
			for (int i = 0; i < 6; i++) {
				View listItem = activity.updateInfoList.getChildAt(i);
				if (listItem != null)
					totalHeight += activity.updateInfoList.getChildAt(i).getHeight();
			}
			activity.updateInfoList.setLayoutParams(new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
		}
	}
}
