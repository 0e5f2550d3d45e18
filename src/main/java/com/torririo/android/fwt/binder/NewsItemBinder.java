/*
 * Renders a news row for a Document. newView inflates the row and keeps the title, source, time
 * and picture views in the ViewHolder. bindView fills them, formats the post time with the
 * "yyyy-MM-dd" pattern through TimeUtils, and loads the thumbnail through DisplayImageUtils. The
 * click hooks pick the title color from the document's read flag and give source and time
 * second_font, or night_second_font on long click.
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
import com.torririo.android.fwt.model.Document;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

public class NewsItemBinder implements ItemDelegate {
	
	private Context context;
	
	public NewsItemBinder(Context context) {
		this.context = context;
	}
	
	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View view,
			List<?> data, int position) {
		View rootView = inflater.inflate(R.layout.item_news, null);
		holder.titleView=(TextView)rootView.findViewById(R.id.txt_news_title);
		holder.secondaryView=(TextView)rootView.findViewById(R.id.txt_news_source);
		holder.tertiaryView=(TextView) rootView.findViewById(R.id.txt_news_time);
		holder.imageView=(ImageView)rootView.findViewById(R.id.img_news_pic);
		return rootView;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		final Document document=(Document) data.get(position);
		holder.titleView.setText(document.getNewsTitle());
		holder.secondaryView.setText(document.getNewsOrigin());
		holder.tertiaryView.setText(TimeUtils.formatTimeFwt(document.getPostTime(),"yyyy-MM-dd"));
		
		String thumImgUrl=document.getThumImgUrl();
		// A null or empty thumbnail URL hides the picture with GONE, so the text fills the row.
		// Any other value sets the picture visible again before loading. The URL is not trimmed,
		// so a blank "  " still goes to the loader.
		if (thumImgUrl == null || thumImgUrl.equals("")) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			DisplayImageUtils.displayImageRec(thumImgUrl, holder.imageView);
			
		}
		
	}
	
	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		// Read documents get second_font for the title and unread ones get main_font. The
		// long-click hook below mirrors this with night_second_font and night_font.
		if (((Document) data.get(position)).isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.second_font));
		}else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		}
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.tertiaryView.setTextColor(context.getResources().getColor(R.color.second_font));
	}
	
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		if (((Document) data.get(position)).isRead()) {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		}else {
			holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		}
		holder.secondaryView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.tertiaryView.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
