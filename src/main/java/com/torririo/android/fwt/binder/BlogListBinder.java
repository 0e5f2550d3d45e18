/*
 * Renders BlogList rows with the same item_active_info layout and view ids as ActiveInfoBinder.
 * newView caches five TextViews in the holder, and bindView fills them from the item at the
 * position. The click callbacks apply the same read-dependent colour sets, main/content/second or
 * their night_ variants, to the cached views.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.BlogList;

import java.util.List;

public class BlogListBinder implements ItemDelegate {
	/**
	 * Used only to resolve colour resources when the rows are recoloured.
	 */
	private Context context;

	public BlogListBinder(Context context) {
		this.context = context ;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		// A null root leaves the view unattached, and the caller places it.
		View view = inflater.inflate(R.layout.item_active_info, null) ;
		holder.titleView = (TextView) view.findViewById(R.id.news_title_tv);
		holder.introView = (TextView) view.findViewById(R.id.news_intro_tv);
		holder.sourceView = (TextView) view.findViewById(R.id.source_tv);
		holder.timeView = (TextView) view.findViewById(R.id.news_time_tv);
		holder.nameView = (TextView) view.findViewById(R.id.news_name_tv);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		BlogList item = (BlogList) list.get(position);
		holder.titleView.setText(item.getBlogTitle());
		// An intro longer than 100 characters keeps its first 100 plus "...", so 120 characters
		// become 103; intros of 100 or fewer characters are shown whole.
		if (item.getBlogIntro().length() > 100) {
			String intro = item.getBlogIntro().substring(0, 100) + "...";
			holder.introView.setText(intro);
		} else {
			String intro = item.getBlogIntro();
			holder.introView.setText(intro);
		}
		// An empty post time skips the set; otherwise only the text before the first space is
		// shown, so "day time" shows "day", and a value with no space is shown whole.
		if (!item.getPostTime().equals("")) {
			String[] time = item.getPostTime().split(" ");
			holder.timeView.setText(time[0]);
		}
		if (item.getOriginator() != null) {
			holder.sourceView.setText(item.getOriginator());
		} else {
			holder.sourceView.setText("");
		}

		// A null addName clears the view, so a reused holder never shows the previous row's name.
		if (item.getAddName() != null) {
			holder.nameView.setText(item.getAddName());
		} else {
			holder.nameView.setText("");
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		BlogList item = (BlogList) list.get(position);
		// Read items dim title and intro to second_font, and unread ones use main_font and
		// content_font; source, name and time always use second_font.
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
		BlogList item = (BlogList) list.get(position);
		// Same split as onItemClick, using the night_ colour resources.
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
