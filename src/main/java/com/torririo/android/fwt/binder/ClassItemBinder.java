/*
 * Shows a ClassList entry as a one-line title row. newView inflates the row and keeps its title
 * view in the ViewHolder, and bindView writes the entry's news title into that view. The click
 * hooks color the title by the entry's read flag: a read entry gets second_font on click and
 * night_second_font on long click, and an unread one gets main_font or night_font.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.ClassList;

import java.util.List;

public class ClassItemBinder implements ItemDelegate {

	private Context context;
	
	public ClassItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View view,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_bszn_list, null);
		holder.titleView=(TextView)rootView.findViewById(R.id.txt_title);
		return rootView;
	}
	
	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		// The cast expects each element of data to be a ClassList; any other type throws
		// ClassCastException.
		ClassList classList = (ClassList) data.get(position);
		holder.titleView.setText(classList.getNewsTitle());
	}
	
	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		if (((ClassList) data.get(position)).isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.second_font));
		}else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		}
	}
	
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		if (((ClassList) data.get(position)).isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		}else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		}
	}

}
