/*
 * Click handler on the tab selection list that appends the clicked tab's name to the activity's
 * menuAdapter and then has upperGridPager recompute its height.
 */
package com.torririo.android.fwt.activity.video;

import android.view.View;
import android.widget.AdapterView;

import com.evranex.android.widget.model.Tab;

import java.util.List;

/**
 * 标签选择列表项监听
 * @File: TabItemAddListener.java
 * 
 */
class TabItemAddListener implements AdapterView.OnItemClickListener {

	final VideoMenuEditorActivity activity;
	private final List<Tab> tabs;

	TabItemAddListener(VideoMenuEditorActivity activity, List<Tab> tabs) {
		this.activity = activity;
		this.tabs = tabs;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the tabs list given at construction, so that list must be in the order
		// shown; a name that is already present is added again.
		activity.menuAdapter.add(tabs.get(position).getTabName());
		activity.upperGridPager.setViewH();
	}
}
