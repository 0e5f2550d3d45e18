/*
 * Turns GroupList entries into rows of the item_main_sms layout that show a group name, its last
 * message and that message's time. newView inflates the row and puts the three text views in the
 * shared ViewHolder, and bindView fills them from the entry at the position. A group that lacks
 * either the last post time or the last message collapses to a name-only row. Otherwise its name
 * is cut short and the time is reformatted. The click callbacks only recolour the three views.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

public class GroupListItemBinder implements ItemDelegate {

	private Context context;

	public GroupListItemBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		view = mInflater.inflate(R.layout.item_main_sms, null);
		viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
		viewHolder.tvContent = (TextView) view.findViewById(R.id.tv_content);
		viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		GroupList group = (GroupList) list.get(position);
		String lastsendtime = group.getLastPostTime();
		String lastContent = group.getLastSMSContent();
		// Both values must be present: if either is null or empty, the content and time views are
		// hidden, so a group with a message but no time looks the same as one with neither.
		if (TextUtils.isEmpty(lastsendtime) || TextUtils.isEmpty(lastContent)) {
			holder.tvContent.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.GONE);
			// Sets 6 px above and below and zero at the sides, replacing any padding the layout
			// gave; setPadding takes pixels, so the visible gap depends on screen density.
			holder.tvName.setPadding(0, 6, 0, 6);
			holder.tvName.setText(group.getGroupName() + "(" + group.getPeopleCount() + ")");
		} else {
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvTime.setVisibility(View.VISIBLE);
			String groupname = group.getGroupName();
			// Names longer than nine characters keep only their first nine: a twelve-character
			// name shows nine characters and then "(count)". The name-only branch above always
			// shows the full name.
			if (groupname.length() > 9) {
				groupname = groupname.substring(0, 9);
			}
			holder.tvName.setText(groupname + "(" + group.getPeopleCount() + ")");
			holder.tvContent.setText(group.getLastSMSContent());
			// The raw post time is reformatted to minute precision before display.
			String time = TimeUtils.formatTimeFwt(lastsendtime, "yyyy-MM-dd HH:mm");
			holder.tvTime.setText(time);
		}
	}

	// Applies the day-theme text colours.
	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.tvName.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.tvContent.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	// Applies the night-theme text colours.
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		holder.tvName.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.tvContent.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
