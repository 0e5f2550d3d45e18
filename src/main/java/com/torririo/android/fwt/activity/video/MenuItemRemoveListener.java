/*
 * Click handler on the selected-menu grid that removes the clicked name from the activity's
 * menuAdapter and then has upperGridPager recompute its height.
 */
package com.torririo.android.fwt.activity.video;

import android.view.View;
import android.widget.AdapterView;

/**
 * 已选标签移除
 * @File: MenuItemRemoveListener.java
 * 
 */
class MenuItemRemoveListener implements AdapterView.OnItemClickListener {

	final VideoMenuEditorActivity activity;

	MenuItemRemoveListener(VideoMenuEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.menuAdapter.getCount() > 0) {
			// remove drops the first equal string, so when a name appears twice the earlier copy
			// goes, not necessarily the clicked one.
			activity.menuAdapter.remove(activity.menuAdapter.getItem(position));
			activity.upperGridPager.setViewH();
		}
	}
}
