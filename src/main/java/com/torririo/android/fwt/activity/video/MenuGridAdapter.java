/*
 * ArrayAdapter of tab names shown in VideoMenuEditorActivity's selected-menu grid.
 * TabItemAddListener and MenuItemRemoveListener change it through the activity's menuAdapter, and
 * getView renders each name into a TextView inflated from item_menu_grid.
 */
package com.torririo.android.fwt.activity.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torririo.android.fwt.R;

/**
 * 已选标签适配器
 * 
 * @File: MenuGridAdapter.java
 * 
 */
class MenuGridAdapter extends ArrayAdapter<String> {

	final VideoMenuEditorActivity activity;

	public MenuGridAdapter(VideoMenuEditorActivity activity) {
		// Passes the application context and resource id 0, because getView builds its own views
		// instead of using a default text resource.
		this(activity, activity.getApplicationContext(), 0);
	}

	public MenuGridAdapter(VideoMenuEditorActivity activity, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String title = getItem(position);
		// A recycled view is reused as it is; the cast requires item_menu_grid's root to be a
		// TextView.
		TextView textView = (convertView == null) ? 
				(TextView) activity.getLayoutInflater().inflate(R.layout.item_menu_grid, null)
				: (TextView) convertView;
		textView.setText(title);
		return textView;
	}
}
