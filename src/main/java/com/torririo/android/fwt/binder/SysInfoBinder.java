/*
 * Renders SysInfo entries as region rows showing the region name, phone, activation state and a
 * lock icon. newView inflates item_sysinfo and keeps the four views in the ViewHolder. bindView
 * chooses the icon from isMain and the state label from isState. onItemClick and onItemLongClick
 * recolor all three texts, giving the main entry main_font or night_font and other entries
 * second_font or night_second_font.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.SysInfo;

import java.util.List;

/**
 * 
 * 描述：用户的行政区域列表适配器
 */
public class SysInfoBinder implements ItemDelegate {

	private Context context;

	public SysInfoBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView, List<?> data,
			int position) {
		View view = inflater.inflate(R.layout.item_sysinfo, null);

		holder.titleText = (TextView) view.findViewById(R.id.tv_region_name);
		holder.contentText = (TextView) view.findViewById(R.id.tv_phone);
		holder.stateText = (TextView) view.findViewById(R.id.tv_state);
		holder.imageView = (ImageView) view.findViewById(R.id.iv_lock);

		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		SysInfo sysInfo = (SysInfo) data.get(position);

		// The drawable is applied with setBackgroundResource, so the icon is the ImageView's
		// background rather than its image source.
		if (sysInfo.isMain()) {
			holder.imageView.setBackgroundResource(R.drawable.ic_login_open);
		} else {
			holder.imageView.setBackgroundResource(R.drawable.ic_login_close);
		}

		holder.titleText.setText(sysInfo.getReiongName());
		holder.contentText.setText(sysInfo.getPhone());

		// Active entries get 已激活 with no color change; inactive ones get 未激活 in red rgb(255, 86,
		// 86). Either click hook run after bindView replaces that red, because both hooks set
		// stateText's color for every item.
		if (sysInfo.isState()) {
			holder.stateText.setText("已激活");
		} else {
			holder.stateText.setText("未激活");
			holder.stateText.setTextColor(Color.rgb(255, 86, 86));
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		SysInfo sysInfo = (SysInfo) data.get(position);
		// The main entry's three texts share one primary color, and every other entry's texts
		// share the secondary color, so the main row stands apart from the rest.
		if (sysInfo.isMain()) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.main_font));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.main_font));
			holder.stateText.setTextColor(context.getResources().getColor(R.color.main_font));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.second_font));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.second_font));
			holder.stateText.setTextColor(context.getResources().getColor(R.color.second_font));
		}
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		SysInfo sysInfo = (SysInfo) data.get(position);
		if (sysInfo.isMain()) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.night_font));
			holder.contentText.setTextColor(context.getResources().getColor(R.color.night_font));
			holder.stateText.setTextColor(context.getResources().getColor(R.color.night_font));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.night_second_font));
			holder.contentText.setTextColor(context.getResources()
					.getColor(R.color.night_second_font));
			holder.stateText.setTextColor(context.getResources().getColor(R.color.night_second_font));
		}
	}
}
