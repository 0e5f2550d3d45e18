/*
 * Turns DocumentInfo entries into rows of the item_official_document layout for an adapter that
 * works through ItemDelegate. newView inflates a new row and stores its six child views in the
 * shared ViewHolder. bindView reads the entry at the given position and fills those same holder
 * fields, so it relies on this binder's newView having set them first. The two click callbacks
 * only recolour the five text views, using the context kept by the constructor.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.DocumentInfo;

import java.util.List;

public class DocumentItemBinder implements ItemDelegate {

	/**
	 * Used only to look up colour resources in the two recolouring methods.
	 */
	private Context context;

	public DocumentItemBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		// The view passed in is never reused: every call inflates a new row, and the returned view
		// is the one the caller must use.
		view = mInflater.inflate(R.layout.item_official_document, null);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_official_document_title);
		viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_official_document_intro);
		viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_official_document_time);
		viewHolder.tvSource = (TextView) view.findViewById(R.id.tv_official_document_organ);
		viewHolder.tvState = (TextView) view.findViewById(R.id.tv_official_document_state);
		viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_official_document_image);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		// The cast is outside the try block, so a list entry of another type throws to the caller
		// instead of being printed and swallowed.
		DocumentInfo document = (DocumentInfo) list.get(position);
		// Any exception while filling the row is printed and dropped, and views not yet set by
		// then keep their earlier content.
		try {
			String addTime = document.getAddTime();
			// A null or empty time string hides the time view instead of leaving a blank line.
			if (!TextUtils.isEmpty(addTime)) {
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(addTime);
			} else {
				holder.tvTime.setVisibility(View.GONE);
			}
			int isSign = document.getIsSign();
			// Only a value of exactly 1 chooses the signed label and icon; 0, negative values and
			// every other number get the unsigned pair.
			if (isSign == 1) {
				holder.tvState.setText("已签收");
				holder.ivImage.setImageResource(R.drawable.document_sign_ok);
			} else {
				holder.tvState.setText("未签收");
				holder.ivImage.setImageResource(R.drawable.document_sign_no);
			}
			holder.tvSource.setText(document.getPublishOrganName());
			holder.tvTitle.setText(document.getDocumentTitle());
			// The intro view shows the adding user's name, not a summary of the document.
			holder.tvContent.setText(document.getAddUserName());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Applies the day-theme text colours.
	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.content_font));
		holder.tvContent.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.content_font));
		holder.tvSource.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.tvState.setTextColor(context.getResources().getColor(R.color.content_font));
	}

	// Applies the night-theme text colours.
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.night_content_font));
		holder.tvContent.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.night_content_font));
		holder.tvSource.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.tvState.setTextColor(context.getResources().getColor(R.color.night_content_font));
	}

}
