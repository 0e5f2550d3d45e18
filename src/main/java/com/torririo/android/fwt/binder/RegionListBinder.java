/*
 * Shows each RegionList's region name in the single txt_region_level1 TextView of
 * item_zwfw_region_list. newView caches that view in the holder and bindView fills it. The click
 * callbacks only set its colour to main_font or night_font and do not read the item.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.RegionList;

import java.util.List;

public class RegionListBinder implements ItemDelegate {
    /**
     * Used only to resolve the two colour resources.
     */
    private Context context;

	public RegionListBinder(Context context) {
		this.context = context ;
	}
    
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_zwfw_region_list, null);
		holder.titleView = (TextView) view.findViewById(R.id.txt_region_level1);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		RegionList regionInfo = (RegionList) list.get(position);
		// The region name is set as is, with no null or length handling.
		holder.titleView.setText(regionInfo.getRegionName());
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		// Uses night_font in place of main_font and touches no other view.
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
	}
}
