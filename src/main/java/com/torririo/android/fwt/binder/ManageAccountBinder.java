/*
 * Renders SysInfo entries as account rows through the ItemDelegate contract. newView inflates
 * item_manage_account and stores its delete icon, logged-in marker, phone text and region text in
 * the ViewHolder. bindView then fills those same holder fields from data.get(position), showing
 * the marker only for enabled entries. In editable mode the delete icon is shown and given a
 * SysInfoClickListener that carries this binder, the position and the entry; otherwise the icon is
 * hidden. onItemClick and onItemLongClick only recolor the two texts, the first with main_font and
 * content_font and the second with the matching night_ colors.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.SysInfo;

import java.util.List;

public class ManageAccountBinder implements ItemDelegate {

	private Context context;

	/**
	 * Boxed Boolean, so a null value throws NullPointerException when bindView unboxes it in the
	 * if test.
	 */
	private Boolean editable;

	Handler handler;

	public ManageAccountBinder(Context context, Boolean editable, Handler handler) {
		this.context = context;
		this.editable = editable;
		this.handler = handler;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView, List<?> data,
			int position) {
		View view = inflater.inflate(R.layout.item_manage_account, null);

		holder.imageView = (ImageView) view.findViewById(R.id.iv_manage_account_delete); // 删除
		holder.statusImage = (ImageView) view.findViewById(R.id.iv_manage_account_logined); // 已登录标识
		holder.titleText = (TextView) view.findViewById(R.id.tv_manage_account_phone);
		holder.subText = (TextView) view.findViewById(R.id.tv_systemName);

		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		SysInfo info = (SysInfo) data.get(position);

		// Both branches set visibility, so a holder bound again shows only the current mode and
		// never the previous one.
		if (editable) {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setOnClickListener(new SysInfoClickListener(this, position, info));
		} else {
			holder.imageView.setVisibility(View.GONE);
		}

		if (info.isEnable()) {
			holder.statusImage.setVisibility(View.VISIBLE);
		} else {
			holder.statusImage.setVisibility(View.GONE);
		}

		holder.titleText.setText(info.getPhone());
		holder.subText.setText(info.getReiongName());
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.subText.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.titleText.setTextColor(context.getResources().getColor(R.color.content_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.subText.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.titleText.setTextColor(context.getResources().getColor(R.color.night_content_font));
	}

}
