/*
 * Shows YjMenuInfo menu names with item_video_title, whose root view is itself the TextView.
 * newView stores that root as the holder's titleView, and bindView sets the menu name on it. The
 * click callbacks switch its colour between main_font and night_font.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.YjMenuInfo;

import java.util.List;

public class VideoTitleBinder implements ItemDelegate {
	/**
	 * Used only to resolve the two colour resources.
	 */
	private Context context ;
	
	public VideoTitleBinder(Context context) {
		this.context = context ;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_video_title, null) ;
		// The cast needs the layout's root to be a TextView; any other root type throws
		// ClassCastException here.
		holder.titleView = (TextView) view ;
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		YjMenuInfo item = (YjMenuInfo) list.get(position);
		// The menu name is the only field of the item used.
		holder.titleView.setText(item.getMenuName()) ;
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
	}

}
