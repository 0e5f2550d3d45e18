/*
 * Shows DYJYVideo entries in the item_video_list layout. newView caches the title, description and
 * speaker TextViews and the play ImageView in the holder. bindView fills the title and source
 * views and loads the image, and the click callbacks recolour the three text views with the
 * main/second or night_ colours without looking at the item.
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
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.List;

//影片列表
public class DyjyVideoBinder implements ItemDelegate {
	/**
	 * Used only to resolve colour resources.
	 */
	private Context context;

	public DyjyVideoBinder(Context context) {
		this.context = context ;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewHolder holder,
			View convertView, List<?> list, int position) {
		View view = inflater.inflate(R.layout.item_video_list, null);
		holder.titleView = (TextView) view.findViewById(R.id.tv_res_title);
		holder.sourceView= (TextView) view.findViewById(R.id.tv_res_discription);
		holder.timeView = (TextView) view.findViewById(R.id.tv_res_speaker);
		// The image view is the target for the picture that bindView loads.
		holder.imageView=(ImageView) view.findViewById(R.id.iv_btn_play);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		DYJYVideo item = (DYJYVideo) list.get(position);
		String title = item.getDataName();
		String dis = item.getDataFontDesc();
		// The value from getDataIndexPicDir, held in pubDate, is passed to
		// DisplayImageUtils.displayImageRec as the image address rather than shown as text.
		String pubDate = item.getDataIndexPicDir();

		// A null field skips its set, so a reused holder keeps the previous row's content in that
		// view; timeView is never set here and is only recoloured.
		if (title != null) {
			holder.titleView.setText(title);
		}
		if (dis != null) {
			holder.sourceView.setText(dis);
		}
		if (pubDate != null) {
			DisplayImageUtils.displayImageRec(pubDate, holder.imageView);
		}

	}

	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		// Title gets main_font and the other two views get second_font; onItemLongClick applies
		// night_font and night_second_font in the same way.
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
