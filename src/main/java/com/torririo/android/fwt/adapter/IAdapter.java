/*
 * ListView adapter that asks the ItemDelegate for a row only when no recycled view is passed,
 * keeps a ViewHolder as the row's tag, and rebinds and recolours on every getView call.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torririo.android.fwt.ThemeHelper;

import java.util.List;

/**
 * List adapter over a caller-owned list; rows are built, bound and coloured by an ItemDelegate.
 */
public class IAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ItemDelegate delegate;
	private List<?> list;

	public IAdapter(Context context, ItemDelegate delegate, List<?> list) {
		inflater = LayoutInflater.from(context);
		this.delegate = delegate;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list is edited.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the holder in their tag, so every row must come from newView.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = delegate.newView(inflater, holder, convertView, list, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding and colouring run for new and recycled rows alike, so a theme switch needs only
		// notifyDataSetChanged.
		delegate.bindView(holder, list, position);
		// onItemClick applies the day colours, onItemLongClick the night ones.
		if (ThemeHelper.isDayColor()) delegate.onItemClick(holder, list, position);
		else delegate.onItemLongClick(holder, list, position);
		return convertView;
	}
}
