/*
 * Turns ZSWLDJNews entries into home-page news rows with a title, origin, date and an optional
 * thumbnail. newView inflates item_home_news and stores four child views in the shared ViewHolder,
 * and bindView fills them for the entry at the position. The click callbacks read the same list
 * entry again to choose the title colour from its read flag, so they must get the list and
 * position that bindView used.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

/**
 * Fills item_home_news rows from ZSWLDJNews entries. Unlike ZswldjNewsBinder, it shows the title
 * and the full origin exactly as given, with no entity replacement or cut at the first space.
 */
public class HomeNewsItemBinder implements ItemDelegate {

	private Context context;

	public HomeNewsItemBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		view = mInflater.inflate(R.layout.item_home_news, null);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.item_tv_news_title);
		viewHolder.tvSource = (TextView) view.findViewById(R.id.item_tv_news_source);
		viewHolder.tvTime = (TextView) view.findViewById(R.id.item_tv_news_time);
		viewHolder.ivImage = (ImageView) view.findViewById(R.id.item_iv_news_img);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		ZSWLDJNews news = (ZSWLDJNews) list.get(position);
		holder.tvTitle.setText(news.getNewsTitle());
		holder.tvSource.setText(news.getNewsOrigin());
		// Only the date part is shown, in the pattern yyyy-MM-dd, so two posts from the same day
		// show the same text.
		holder.tvTime.setText(TimeUtils.formatTimeFwt(news.getPostTime(), "yyyy-MM-dd"));
		String imageUrl = news.getThumImgUrl();
		// A null or empty thumbnail URL hides the image view. The other branch sets VISIBLE
		// explicitly, so that an image view hidden by an earlier bind on the same holder shows
		// again.
		if (imageUrl == null || imageUrl.equals("")) {
			holder.ivImage.setVisibility(View.GONE);
		} else {
			holder.ivImage.setVisibility(View.VISIBLE);
			DisplayImageUtils.displayImageRec(imageUrl, holder.ivImage);
		}
	}

	// Applies the day-theme text colours.
	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		// A read entry gets second_font for its title and an unread one gets main_font; source and
		// time get second_font in both cases.
		if (((ZSWLDJNews) list.get(position)).isRead()) {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.second_font));
		} else {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.main_font));
		}
		holder.tvSource.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.second_font));

	}

	// Applies the night-theme text colours.
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		// Uses the same read check as the day colours, with night_second_font for read titles and
		// night_font for unread ones.
		if (((ZSWLDJNews) list.get(position)).isRead()) {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.night_second_font));
		} else {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.night_font));
		}
		holder.tvSource.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.tvTime.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
