/*
 * Lists useful phone numbers by region. newView keeps the region, number and clickable container
 * views in the ViewHolder. bindView shows either the office number or the mobile number and
 * attaches the matching dial listener to the container. The listeners reach the context through
 * this binder's package-visible field. The click hooks recolor the region and number text.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.UsefulNumbersInfo;

import java.util.List;

/**
 * 实用电话
 */
public class PhoneNumberItemBinder implements ItemDelegate{
	Context context;
	public PhoneNumberItemBinder(Context context){
		this.context=context;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_bmfw_phonenumber, null);
		holder.titleView=(TextView)rootView.findViewById(R.id.tv_regionname);
		holder.secondaryView=(TextView)rootView.findViewById(R.id.tv_phone);
		holder.containerView=rootView.findViewById(R.id.llyt_item_bmfw_phone);
		
		return rootView;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		final UsefulNumbersInfo usefulNumbers = ((UsefulNumbersInfo) data.get(position));
		holder.titleView.setText(usefulNumbers.getRegionName());
		
		// The office number is used whenever it is non-empty, and the mobile number only when the
		// office number is empty. If both are empty, neither the number text nor the container's
		// click listener is set here, so both keep what they held before.
		if ("".equals(usefulNumbers.getHomeMobile())) {
			if (!"".equals(usefulNumbers.getMobile())) {
				holder.secondaryView.setText("手机号码:" + usefulNumbers.getMobile());
				holder.containerView.setOnClickListener(new MobileDialListener(this,usefulNumbers));
				
			}
		} else {
			holder.secondaryView.setText("办公室电话：" + usefulNumbers.getHomeMobile());
			holder.containerView.setOnClickListener(new HomePhoneDialListener(this,usefulNumbers));
		}
	}
	
	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		// The number uses content_font, while the region name gets main_font, or
		// night_content_font and night_font on long click.
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.content_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.night_content_font));
	}

	
}
