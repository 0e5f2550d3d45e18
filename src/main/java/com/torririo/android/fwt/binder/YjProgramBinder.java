/*
 * Shows YjProgramInfo entries in the item_video_list layout. newView caches the title, description
 * and speaker TextViews and the play ImageView in the holder. bindView puts the movie name,
 * description and publication year in the text views and loads the picture into the image view.
 * The click callbacks recolour the three text views with the main/second or night_ colours,
 * independent of the item.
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
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.List;

public class YjProgramBinder implements ItemDelegate {
	/**
	 * Used only to resolve colour resources.
	 */
	private Context context;

	public YjProgramBinder(Context context) {
		this.context = context ;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_video_list, null) ;
		holder.titleView = (TextView) view.findViewById(R.id.tv_res_title);
		holder.sourceView = (TextView) view.findViewById(R.id.tv_res_discription);
		holder.timeView = (TextView) view.findViewById(R.id.tv_res_speaker);
		holder.imageView = (ImageView) view.findViewById(R.id.iv_btn_play);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		YjProgramInfo item = (YjProgramInfo) list.get(position);
		String title = item.getMovieName();
		String dis = item.getDiscription();
		// The publication year goes into timeView, which newView found by the tv_res_speaker id.
		String pubDate = item.getPubYear();
		String url = item.getPicPath();

		// A null field skips its set, so a reused holder keeps the previous row's value in that
		// view.
		if (title != null) {
			holder.titleView.setText(title);
		}
		if (dis != null) {
			holder.sourceView.setText(dis);
		}
		if (pubDate != null) {
			holder.timeView.setText(pubDate);
		}
		// A null picture path leaves the image view untouched, so a recycled row keeps its old
		// picture.
		if (url != null) {
			DisplayImageUtils.displayImageRec(url, holder.imageView);
		}
	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		holder.titleView.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.sourceView.setTextColor(context.getResources().getColor(R.color.night_second_font));
		holder.timeView.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
