/*
 * Turns ZSWLDJNews entries into rows of the item_news layout with a title, source, date and an
 * optional thumbnail. newView inflates the row and stores four child views in the shared
 * ViewHolder. bindView fills them from the entry at the position, replacing the bullet entity in
 * the title and shortening the origin. The click callbacks read the entry again and choose the
 * title colour from its read flag.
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

public class ZswldjNewsBinder implements ItemDelegate {

	private Context context;

	public ZswldjNewsBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		view = mInflater.inflate(R.layout.item_news, null);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.txt_news_title);
		viewHolder.tvSource = (TextView) view.findViewById(R.id.txt_news_source);
		viewHolder.tvTime = (TextView) view.findViewById(R.id.txt_news_time);
		viewHolder.ivImage = (ImageView) view.findViewById(R.id.img_news_pic);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		ZSWLDJNews topic = (ZSWLDJNews) list.get(position);
		// Titles may contain the HTML bullet entity, which is shown as the literal character, e.g.
		// "A&#8226;B" shows as "A•B".
		holder.tvTitle.setText(topic.getNewsTitle().replaceAll("&#8226;", "•"));
		// Only the text before the first space is shown, so "City Daily page 3" shows as "City".
		// An origin with no space is shown whole, and one that starts with a space shows as empty.
		String[] origins = topic.getNewsOrigin().split(" ");
		holder.tvSource.setText(origins[0]);
		// Only the date part is shown, in the pattern yyyy-MM-dd.
		holder.tvTime.setText(TimeUtils.formatTimeFwt(topic.getPostTime(), "yyyy-MM-dd"));
		String imageUrl = topic.getThumImgUrl();
		// A null or empty URL hides the image. Otherwise the image view is made visible again
		// before loading, since the holder may still be hidden from an earlier bind.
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
		// Uses the same read check with the night colours: night_second_font for read titles and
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
