/*
 * Renders ActiveInfo rows for a list that drives items through the ItemDelegate interface. newView
 * inflates item_active_info and caches its five TextViews in the shared ViewHolder. bindView then
 * fills those cached views from the item at the given position, so it depends on newView having
 * filled that holder first. The two remaining callbacks only recolour the same views: onItemClick
 * uses main_font, content_font and second_font, and onItemLongClick uses their night_
 * counterparts, with dimmer title and intro colours when isRead() is true.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

public class ActiveInfoBinder implements ItemDelegate {
	/**
	 * Used only to look up colour resources in the two recolouring callbacks.
	 */
	private Context context;

	public ActiveInfoBinder(Context context) {
		this.context = context ;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		// With a null root the view is not attached here, and the caller places the returned view.
		View view = inflater.inflate(R.layout.item_active_info, null);
		holder.titleView = (TextView) view.findViewById(R.id.news_title_tv);
		holder.introView = (TextView) view.findViewById(R.id.news_intro_tv);
		holder.sourceView = (TextView) view.findViewById(R.id.source_tv);
		holder.timeView = (TextView) view.findViewById(R.id.news_time_tv);
		holder.nameView = (TextView) view.findViewById(R.id.news_name_tv);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		ActiveInfo item = (ActiveInfo) list.get(position);
		holder.titleView.setText(item.getActiveName());
		// Content over 100 characters keeps its first 100 plus "...", so a 150-character text
		// shows 103 characters; content of exactly 100 characters, or null content, is passed on
		// unchanged.
		if (item.getContent() != null && item.getContent().length() > 100) {
			String intro = item.getContent().substring(0, 100) + "...";
			holder.introView.setText(intro);
		} else {
			String intro = item.getContent();
			holder.introView.setText(intro);
		}
		// An empty post time skips the set, so the time view keeps what it showed before;
		// otherwise the value goes through TimeUtils.formatTimeFwt with the pattern yyyy-MM-dd.
		if (!item.getPostTime().equals("")) {
			holder.timeView.setText(TimeUtils.formatTimeFwt(item.getPostTime(),
					"yyyy-MM-dd"));
		}
		// A null originator clears the source view, so a rebound holder shows no earlier text.
		if (item.getOriginator() != null) {
			holder.sourceView.setText(item.getOriginator());
		} else {
			holder.sourceView.setText("");
		}

		// Same null rule as the source view, so a user name never carries over from an earlier
		// row.
		if (item.getUserName() != null) {
			holder.nameView.setText(item.getUserName());
		} else {
			holder.nameView.setText("");
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		ActiveInfo item = (ActiveInfo) list.get(position);
		// Read items get second_font on both title and intro, and unread ones get main_font on the
		// title and content_font on the intro; the other three views use second_font either way.
		if (item.isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.second_font));
			holder.introView.setTextColor(context.getResources().getColor(R.color.second_font));
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
			holder.introView.setTextColor(context.getResources().getColor(R.color.content_font));
		}
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.nameView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		ActiveInfo item = (ActiveInfo) list.get(position);
		// Mirrors onItemClick with the night_ colours: read items use night_second_font
		// throughout, and unread ones use night_font and night_content_font.
		if (item.isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_second_font));
			holder.introView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		} else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
			holder.introView.setTextColor(context.getResources().getColor(R.color.night_content_font));
		}
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.nameView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
