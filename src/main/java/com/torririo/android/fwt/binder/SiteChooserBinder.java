/*
 * Lists PhoneInterface entries by region name in item_choose_site. newView caches the text1
 * TextView in the holder, and bindView sets it from the item at the position. The click callbacks
 * only recolour that view with main_font or night_font.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.PhoneInterface;

import java.util.List;

public class SiteChooserBinder implements ItemDelegate {
	/**
	 * Used only to resolve colour resources for the recolouring callbacks.
	 */
	private Context context;

	public SiteChooserBinder(Context context) {
		this.context = context ;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_choose_site, null);
		holder.titleView = (TextView) view.findViewById(R.id.text1);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		PhoneInterface phone = (PhoneInterface) list.get(position);
		// Only the region name of each PhoneInterface is shown; no other field reaches the row.
		holder.titleView.setText(phone.getRegionName());
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		// Uses night_font and leaves the view's text unchanged.
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
	}

}
