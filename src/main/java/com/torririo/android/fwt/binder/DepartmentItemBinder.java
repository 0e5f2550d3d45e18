/*
 * Draws one department cell in the law-guide grid. newView inflates the cell and keeps its text
 * view in the ViewHolder, and bindView puts the BSZNClassList's class name there.
 * LawGuideItemBinder passes this binder to each grid adapter it builds, so one instance serves
 * every grid. The click hooks set the name to main_font, or to night_font on long click.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.BSZNClassList;

import java.util.List;

public class DepartmentItemBinder implements ItemDelegate {

	private Context context;
	
	public DepartmentItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View view,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_gdv_law_guide_department, null);
		holder.titleView=(TextView) rootView.findViewById(R.id.txt_itemname);
		return rootView;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		BSZNClassList classList = (BSZNClassList) data.get(position);
		holder.titleView.setText(classList.getClassName());
	}
	
	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
	}
	
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
	}

}
