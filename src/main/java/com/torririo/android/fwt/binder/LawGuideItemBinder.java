/*
 * Renders a law-guide group as a row that holds a non-scrolling grid of departments. bindView
 * copies the group's BSZNClassList entries into a new list, builds an IAdapter over it with the
 * shared DepartmentItemBinder, and attaches a DepartmentClickListener over that same list. The
 * context field is package-visible because DepartmentClickListener reads it to start activities.
 * The item click hooks do nothing.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.BSZNClassList;
import com.torririo.android.fwt.model.LawGuide;
import com.evranex.android.widget.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class LawGuideItemBinder implements ItemDelegate {

	Context context;
	private DepartmentItemBinder departmentBinder;
	
	public LawGuideItemBinder(Context context, DepartmentItemBinder departmentBinder){
		this.context = context;
		this.departmentBinder=departmentBinder;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View view,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_listview_law_guide_department, null);
		holder.gridView=(NoScrollGridView)rootView.findViewById(R.id.gdv_bianmin_content);
		return rootView;
	}
	
	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		LawGuide lawGuide = (LawGuide) data.get(position);
		// A fresh list is built on every bind. A null class list leaves it empty, which gives an
		// empty grid rather than handing null to the adapter.
		List<BSZNClassList> bsznList = new ArrayList<BSZNClassList>();
		if (lawGuide.getBsznClassList()!=null) {
			bsznList.addAll(lawGuide.getBsznClassList());
		}
		IAdapter departmentAdapter = new IAdapter(context, departmentBinder, bsznList);
		holder.gridView.setAdapter(departmentAdapter);
		
		// The listener gets the same list instance as the adapter, so a grid position maps to the
		// class shown in that cell.
		holder.gridView.setOnItemClickListener(new DepartmentClickListener(this, bsznList));
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		
	}

}
