/*
 * Turns PhoneDwzswdAnswerInfo entries into rows of the item_party_knowledge layout that show only
 * the question. newView inflates the row and stores the title and total views in the shared
 * ViewHolder. bindView hides the total view and sets the question as the title. The click
 * callbacks recolour both views, including the hidden one.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;

import java.util.List;

public class PartyKnowledgeAnswerBinder implements ItemDelegate {

	private Context context;

	public PartyKnowledgeAnswerBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		// Uses the same layout and view ids as PartyKnowledgeClassifyBinder, which fills the total
		// view instead of hiding it.
		view = mInflater.inflate(R.layout.item_party_knowledge, null);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_qa_dw_title);
		viewHolder.tvState = (TextView) view.findViewById(R.id.tv_qa_dw_total);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		PhoneDwzswdAnswerInfo answerInfo = (PhoneDwzswdAnswerInfo) list.get(position);
		// Hidden on every bind, so the total slot of the shared layout never shows on a question
		// row.
		holder.tvState.setVisibility(View.GONE);
		holder.tvTitle.setText(answerInfo.getQuestion());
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
