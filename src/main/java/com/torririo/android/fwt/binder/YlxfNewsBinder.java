/*
 * Renders YLXFNews rows from item_news. newView caches the title, source and time TextViews and a
 * picture ImageView in the holder. bindView fills them, shortens the origin to its first word and
 * shows the picture only when a theme image URL is present. It also tints read titles, and the
 * click callbacks set read-dependent main/second or night_ colours.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.YLXFNews;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

public class YlxfNewsBinder implements ItemDelegate {
    /**
     * Used only to resolve colour resources in the click callbacks.
     */
    private Context context;

	public YlxfNewsBinder(Context context) {
		this.context = context ;
	}
   
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_news, null);
		holder.titleView = (TextView) view.findViewById(R.id.txt_news_title);
		holder.sourceView = (TextView) view.findViewById(R.id.txt_news_source);
		holder.timeView = (TextView) view.findViewById(R.id.txt_news_time);
		holder.imageView = (ImageView) view.findViewById(R.id.img_news_pic);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		YLXFNews news = (YLXFNews) list.get(position);
		holder.titleView.setText(news.getNewsTitle());
		// Read items get the colour parsed from "#6B6B6B" on the title; unread items leave the
		// title colour as it was.
		if (news.isRead()) {
			holder.titleView.setTextColor(Color.parseColor("#6B6B6B"));
		}
		// Only the text before the first space is shown, so "A B" shows "A", and an origin with no
		// space is shown whole.
		String[] splitOrigins = news.getNewsOrigin().split(" ");
		holder.sourceView.setText(splitOrigins[0]);
		// The add time is formatted by TimeUtils.formatTimeFwt with the pattern yyyy-MM-dd.
		holder.timeView
				.setText(TimeUtils.formatTimeFwt(news.getAddTime(), "yyyy-MM-dd"));
		String url = news.getThemeImgUrl();
		// A null or empty URL hides the image, and visibility is set in both branches so recycled
		// rows do not keep a stale picture.
		if (url != null && !url.equals("")) {
			holder.imageView.setVisibility(View.VISIBLE);
			// relative image paths are prefixed with the site host
			if (!url.startsWith("http")) {
				url = "http://portal.example" + url;
			}
			DisplayImageUtils.displayImageRec(url, holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		YLXFNews news = (YLXFNews) list.get(position);
		// Read items get second_font on the title and unread ones main_font; source and time
		// always get second_font.
		if (news.isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.second_font));
		}else{
			holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		}
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		YLXFNews news = (YLXFNews) list.get(position);
		// Same split as onItemClick, using night_second_font and night_font.
		if (news.isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		}else{
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		}
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}
}
