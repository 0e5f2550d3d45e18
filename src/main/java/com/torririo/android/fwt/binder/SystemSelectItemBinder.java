/*
 * Turns ActivateSysInfo entries into rows of the item_select_area layout with a system name and a
 * check box. bindView reads each row's checked state from the map given to the constructor, keyed
 * by the entry's system key, so the owner of that map controls the check marks. Both click
 * callbacks do nothing.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.ActivateSysInfo;

import java.util.List;
import java.util.Map;

public class SystemSelectItemBinder implements ItemDelegate {

	/**
	 * Holds the same map object the caller passed in, so changes the caller makes to it show on
	 * the next bind.
	 */
	private Map<String, Boolean> checkedStates;

	public SystemSelectItemBinder(Context context, Map<String, Boolean> checkedStates) {
		this.checkedStates = checkedStates;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		view = mInflater.inflate(R.layout.item_select_area, null);
		viewHolder.cbCheck = (CheckBox) view.findViewById(R.id.ck_select_area);
		viewHolder.tvName = (TextView) view.findViewById(R.id.name);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		ActivateSysInfo info = (ActivateSysInfo) list.get(position);
		holder.tvName.setText(info.getSystemName());
		// The box does not respond to taps of its own, so its state comes only from the map.
		holder.cbCheck.setClickable(false);
		holder.cbCheck.setChecked(checkedStates.get(info.getSystemKey()));
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {

	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {

	}

}
