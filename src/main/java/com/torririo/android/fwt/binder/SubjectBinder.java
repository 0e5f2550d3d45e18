/*
 * Renders SubjectNews items as topic rows with a title, intro, source and optional picture.
 * newView inflates item_subject and records four views in the ViewHolder, and bindView relies on
 * those holder fields being set before it copies in the topic name, intro and source. The two
 * click hooks recolor the three texts: main_font and second_font in onItemClick, night_font and
 * night_second_font in onItemLongClick. Unlike NewsBinder, the colors do not depend on a read
 * flag.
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

import java.util.List;

/**
 * 描述：专题新闻列表源文件
 *
 */
public class SubjectBinder implements ItemDelegate {

	private Context context;

	public SubjectBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView, List<?> data, int position) {
		// 设置布局文件
		View view = inflater.inflate(R.layout.item_subject, null);

		holder.titleText = (TextView) view.findViewById(R.id.txt_zhuanti_title);
		holder.contentText = (TextView) view.findViewById(R.id.txt_zhuanti_desc);
		holder.subText = (TextView) view.findViewById(R.id.txt_zhuanti_class);
		holder.imageView = (ImageView) view.findViewById(R.id.img_zhuanti_pic);

		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		SubjectNews sub = (SubjectNews) data.get(position);
		holder.titleText.setText(sub.getTopicName());
		holder.contentText.setText(sub.getTopicIntro());
		holder.subText.setText(sub.getTopicSource());

		String imgUrl = sub.getTopicThempic();

		// A null or empty thumbnail URL hides the picture; otherwise the picture is shown and
		// handed to DisplayImageUtils.displayImageRec. Both branches set visibility, so a row
		// bound again reflects only its current item.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.imageView.setVisibility(View.VISIBLE);
			DisplayImageUtils.displayImageRec(imgUrl, holder.imageView);
		} else {
			holder.imageView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleText.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.contentText.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.subText.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleText.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.contentText.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.subText.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}
}
