/*
 * Shows a case-query row for an EventList. newView inflates the row and keeps five text views in
 * the ViewHolder. bindView fills each one with a fixed label prefix followed by the event's serial
 * number, item name, status text, accepted time and region, and a switch maps the status code to
 * its label. The click hook sets all five views to main_font, and the long-click hook sets them to
 * night_font.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.EventList;

import java.util.List;

public class EventItemBinder implements ItemDelegate {

	private Context context;
	
	public EventItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View view,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_event_query, null);
		
		holder.titleView=(TextView)rootView.findViewById(R.id.tv_bmfw_list_tab);
		holder.contentView=(TextView)rootView.findViewById(R.id.tv_bmfw_list_matter);
		holder.statusView=(TextView)rootView.findViewById(R.id.tv_bmfw_list_state);
		holder.tertiaryView=(TextView)rootView.findViewById(R.id.tv_bmfw_list_time);
		holder.secondaryView=(TextView)rootView.findViewById(R.id.tv_bmfw_list_department);
		return rootView;
	}
	
	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		EventList list = (EventList) data.get(position);
			holder.titleView.setText("查件号:"+list.getSN());
			
			holder.contentView.setText("事项名称:"+list.getEventName());
			// Codes 0 and 3 both show the in-progress label, -1 shows completed, 1 pending, 2
			// overdue, -2 suspended and -3 voided. A code outside these seven matches no case, so
			// the status view keeps whatever text it already had.
			switch (list.getEventStatus()) {
			case 1:
				holder.statusView.setText("办理状态:"+"待办事项");
				break;
			case 3:
				holder.statusView.setText("办理状态:"+"办理中");
				break;
			case -1:
				holder.statusView.setText("办理状态:"+"完成事项");
				break;
			case 0:
				holder.statusView.setText("办理状态:"+"办理中");
				break;
			case 2:
				holder.statusView.setText("办理状态:"+"超期事项");
				break;
			case -2:
				holder.statusView.setText("办理状态:"+"挂起事项");
				break;
			case -3:
				holder.statusView.setText("办理状态:"+"作废事项");
				break;
			}
			// The add time is concatenated as the model returns it, with no date formatting here.
			holder.tertiaryView.setText("受理时间:"+list.getAddTime());
			holder.secondaryView.setText("受理:"+list.getRegionName());
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.contentView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.tertiaryView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.statusView.setTextColor(context.getResources().getColor(R.color.main_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.contentView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.tertiaryView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.statusView.setTextColor(context.getResources().getColor(R.color.night_font));
	}
	
}
