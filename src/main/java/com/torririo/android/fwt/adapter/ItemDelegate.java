/*
 * Contract for per-row list behaviour: create a row view, fill it from items at a position, and
 * react to taps and long presses through a shared ViewHolder.
 */
package com.torririo.android.fwt.adapter;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public interface ItemDelegate {
	View newView(LayoutInflater layoutInflator, ViewHolder holder,
			View convertView, List<?> items, int position);

	void bindView(ViewHolder holder, List<?> items, int position);

	void onItemClick(ViewHolder holder, List<?> items, int position);

	void onItemLongClick(ViewHolder holder, List<?> items, int position);

}
