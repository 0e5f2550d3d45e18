/*
 * Turns QADWClassify entries into rows of the item_party_knowledge layout that show a class name
 * and its number. newView inflates the row and stores the title and total views in the shared
 * ViewHolder, and bindView fills both from the entry at the position. The click callbacks recolour
 * those two views with the same colours as PartyKnowledgeAnswerBinder.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.QADWClassify;

import java.util.List;

public class PartyKnowledgeClassifyBinder implements ItemDelegate {

	private Context context;

	public PartyKnowledgeClassifyBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		// The layout is shared with the question rows; here the total view carries the class's
		// number instead of being hidden.
		view = mInflater.inflate(R.layout.item_party_knowledge, null);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_qa_dw_title);
		viewHolder.tvState = (TextView) view.findViewById(R.id.tv_qa_dw_total);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		QADWClassify classify = (QADWClassify) list.get(position);
		holder.tvTitle.setText(classify.getClassname());
		// The number is wrapped in parentheses, so a number of 12 shows as (12).
		holder.tvState.setText("(" + classify.getNumber() + ")");
	}

	// Applies the day-theme text colours.
	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.tvState.setTextColor(context.getResources().getColor(R.color.content_font));
	}

	// Applies the night-theme text colours.
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.tvState.setTextColor(context.getResources().getColor(R.color.night_content_font));
	}

}
