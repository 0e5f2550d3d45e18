/*
 * Renders SubjectNews items as news rows. newView inflates item_news and stores the title, source,
 * time and picture views in the ViewHolder. bindView fills them from data.get(position): it
 * formats the topic time as yyyy-MM-dd through TimeUtils.formatTimeFwt, and it loads the thumbnail
 * through DisplayImageUtils only when the URL is non-empty. onItemClick and onItemLongClick
 * recolor the three texts, with the title color depending on the item's read flag, while source
 * and time always take the secondary color.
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
import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.List;

/**
 * 描述：新闻列表适配器
 *
 */
public class NewsBinder implements ItemDelegate {

	private Context context;

	public NewsBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView, List<?> data, int position) {
		// 设置布局文件
		View view = inflater.inflate(R.layout.item_news, null);

		holder.titleText = (TextView) view.findViewById(R.id.txt_news_title);
		holder.subText = (TextView) view.findViewById(R.id.txt_news_source);
		holder.timeText = (TextView) view.findViewById(R.id.txt_news_time);
		holder.imageView = (ImageView) view.findViewById(R.id.img_news_pic);

		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		SubjectNews sub = (SubjectNews) data.get(position);
		holder.titleText.setText(sub.getTopicName());
		holder.subText.setText(sub.getTopicSource());
		holder.timeText.setText(TimeUtils.formatTimeFwt(sub.getTopicTime(), "yyyy-MM-dd"));

		String imgUrl = sub.getTopicThempic();
		// A null URL and an empty URL both hide the picture; setting visibility in each branch
		// keeps a rebound row from keeping the previous item's visibility.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.imageView.setVisibility(View.VISIBLE);
			DisplayImageUtils.displayImageRec(imgUrl, holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		SubjectNews sub = (SubjectNews) data.get(position);
		// A read item's title takes the same secondary color as its source and time, while an
		// unread title uses main_font; the same split applies with night_ colors in
		// onItemLongClick.
		if (sub.isRead()) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.second_font));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.main_font));
		}
		holder.subText.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.timeText.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		SubjectNews sub = (SubjectNews) data.get(position);
		if (sub.isRead()) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.night_second_font));
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.night_font));
		}
		holder.subText.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.timeText.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}
}
