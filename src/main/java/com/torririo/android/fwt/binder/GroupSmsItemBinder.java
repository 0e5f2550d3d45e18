/*
 * Turns GroupSMSList entries into rows of the item_msg_send layout that show one message's text
 * and its send time. newView inflates the row and stores the two text views in the shared
 * ViewHolder. bindView fills them from the entry at the position, so it needs the holder fields
 * that newView set. The click callbacks recolour only those two views.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.GroupSMSList;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

public class GroupSmsItemBinder implements ItemDelegate {

	private Context context;

	public GroupSmsItemBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		view = mInflater.inflate(R.layout.item_msg_send, null);
		// The message text goes into the holder's tvSource field, which this binder uses for
		// content rather than a source.
		viewHolder.tvSource = (TextView) view.findViewById(R.id.tv_chatcontent);
		viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_sendtime);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		GroupSMSList groupSms = (GroupSMSList) list.get(position);
		holder.tvSource.setText(groupSms.getSMSContent());
		// The send time is shown to the minute, in the pattern yyyy-MM-dd HH:mm.
		holder.tvTime.setText(TimeUtils.formatTimeFwt(groupSms.getSendTime(), "yyyy-MM-dd HH:mm"));
	}

	// Applies the day-theme text colours.
	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.tvSource.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.main_reveal_bg));
	}

	// Applies the night-theme text colours.
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		holder.tvSource.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.night_content_font));
	}

}
