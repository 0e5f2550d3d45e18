/*
 * Deletes the photo on the current page from the editor's parallel lists. It keeps
 * PeopelDiaryEditActivity's shared bitmap list and defaultPaths in step with what remains.
 */
package com.torririo.android.fwt.activity.diary;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PhotoEditDeleteListener implements View.OnClickListener {

	final PhotoEditActivity activity;

	PhotoEditDeleteListener(PhotoEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// Deleting the last page empties both shared lists and finishes with an empty
		// "select_result" list.
		if (activity.pageViews.size() == 1) {
			PeopelDiaryEditActivity.bitmaps.clear();
			activity.defaultPaths.clear();

			Intent intent = new Intent();
			intent.putStringArrayListExtra("select_result",
					(ArrayList<String>) activity.defaultPaths);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// bitmaps, paths and pageViews are removed at the same pageIndex, so they must stay
			// index-aligned. setViews refreshes the adapter's cached count before the notify.
			activity.bitmaps.remove(activity.pageIndex);
			activity.paths.remove(activity.pageIndex);
			activity.viewPager.removeAllViews();
			activity.pageViews.remove(activity.pageIndex);
			activity.pagerAdapter.setViews(activity.pageViews);
			activity.pagerAdapter.notifyDataSetChanged();
			PeopelDiaryEditActivity.bitmaps.clear();
			activity.defaultPaths.clear();
			PeopelDiaryEditActivity.bitmaps.addAll(activity.bitmaps);
			activity.defaultPaths.addAll(activity.paths);
		}
		// Set in both branches, including when the screen stays open.
		PeopelDiaryEditActivity.fromAlbum = true;

	}
}
