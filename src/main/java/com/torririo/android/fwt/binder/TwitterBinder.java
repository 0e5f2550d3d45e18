/*
 * Renders TwitterList posts as feed rows with an avatar, author name, content, source and date.
 * newView inflates item_twitter_list and stores five views in the ViewHolder. bindView fills them
 * from data.get(position): it trims the content and photo URL, shows only the part of the post
 * time before the first space, and uses the bundled ic_diary_photo when the photo is empty or
 * equals the fixed default-avatar URL. The click hooks only recolor the four texts, with main,
 * content and second colors or their night_ counterparts.
 */
package com.torririo.android.fwt.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.adapter.ViewHolder;
import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.List;

/**
 * 描述：微博列表适配器源文件
 *
 */
public class TwitterBinder implements ItemDelegate {
	private Context context;

	public TwitterBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder, View convertView, List<?> data,
			int position) {
		// 设置布局文件
		View view = inflater.inflate(R.layout.item_twitter_list, null);

		holder.imageView = (ImageView) view.findViewById(R.id.head_portrait_iv);
		holder.titleText = (TextView) view.findViewById(R.id.name_tv);
		holder.contentText = (TextView) view.findViewById(R.id.content_tv);
		holder.subText = (TextView) view.findViewById(R.id.source_tv);
		holder.timeText = (TextView) view.findViewById(R.id.time_tv);

		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> data, int position) {
		TwitterList twitter = (TwitterList) data.get(position);
		holder.titleText.setText(twitter.getAddName());

		// getContent must be non-null because trim is called on it directly.
		holder.contentText.setText(twitter.getContent().trim());
		// split(" ")[0] keeps the text before the first space, or the whole string when it has
		// none. An empty time leaves timeText unchanged, and a null time passes this check and
		// then throws in split.
		if (!"".equals(twitter.getPostTime())) {
			holder.timeText.setText(twitter.getPostTime().split(" ")[0]);
		}

		// A null or empty originator clears subText, so a rebound holder shows no earlier text.
		if (twitter.getOriginator() != null && !"".equals(twitter.getOriginator())) {
			holder.subText.setText(twitter.getOriginator());
		} else {
			holder.subText.setText("");
		}

		// getHeadPhoto must be non-null. Trimming before the emptiness test makes a blank value
		// such as "  " count as empty, so that row shows the bundled image.
		String head = twitter.getHeadPhoto().trim();

		// 默认头像时使用本地图片
		if (!TextUtils.isEmpty(head) && !"http://images.example/uploads/head/x0/default.jpg".equals(head)) {
			DisplayImageUtils.displayImageRecPhoto(head, holder.imageView);
		} else {
			holder.imageView.setImageResource(R.drawable.ic_diary_photo);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> data, int position) {
		holder.titleText.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.timeText.setTextColor(context.getResources().getColor(R.color.content_font));
		holder.contentText.setTextColor(context.getResources().getColor(R.color.content_font));
		holder.subText.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> data, int position) {
		holder.titleText.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.timeText.setTextColor(context.getResources().getColor(R.color.night_content_font));
		holder.contentText.setTextColor(context.getResources().getColor(R.color.night_content_font));
		holder.subText.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}
}
