/*
 * Renders Phrases entries as single-text rows. newView inflates item_pop and keeps its text1 view
 * as the holder's contentText, and bindView writes the phrase name from data.get(position) into
 * it. The two click hooks only recolor that text, main_font in onItemClick and night_font in
 * onItemLongClick.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.Phrases;

import java.util.List;

/**
 * 描述：常用语适配器
 *
 */
public class PhraseBinder implements ItemDelegate {
	private Context context;

	public PhraseBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView, List<?> data, int position) {
		// 设置布局文件
		View view = inflater.inflate(R.layout.item_pop, null);

		holder.contentText = (TextView) view.findViewById(R.id.text1);

		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		// The list must hold a Phrases object at this position; any other type throws
		// ClassCastException.
		Phrases sub = (Phrases) data.get(position);
		holder.contentText.setText(sub.getPhraseName());
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.contentText.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.contentText.setTextColor(context.getResources().getColor(R.color.night_font));
	}
}
