/*
 * Turns ImageFloder entries into rows of the item_list_dir layout with the folder name, its image
 * count, a preview of its first image and a check mark. newView inflates the row and stores the
 * four views in the shared ViewHolder, and bindView fills them from the entry at the position. The
 * click callbacks set a background on the image view's parent and recolour the two text views.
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
import com.torririo.android.fwt.model.ImageFloder;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.List;

public class ImageFolderItemBinder implements ItemDelegate {

	private Context context;

	public ImageFolderItemBinder(Context context) {
		this.context = context;
	}

	@Override
	public View newView(LayoutInflater mInflater, ViewHolder viewHolder, View view, List<?> list, int position) {
		view = mInflater.inflate(R.layout.item_list_dir, null);
		viewHolder.tvName = (TextView) view.findViewById(R.id.id_dir_item_name);
		viewHolder.ivImage = (ImageView) view.findViewById(R.id.id_dir_item_image);
		viewHolder.tvCount = (TextView) view.findViewById(R.id.id_dir_item_count);
		viewHolder.ivChecked = (ImageView) view.findViewById(R.id.iv_checked);
		return view;
	}

	@Override
	public void bindView(ViewHolder holder, List<?> list, int position) {
		ImageFloder imageFloder = (ImageFloder) list.get(position);
		// The check mark shows only while isCheaked is true, and every bind sets its visibility
		// either way, so no state carries over from an earlier entry.
		if (imageFloder.isCheaked()) {
			holder.ivChecked.setVisibility(View.VISIBLE);
		} else {
			holder.ivChecked.setVisibility(View.GONE);
		}
		holder.tvName.setText(imageFloder.getName());
		DisplayImageUtils.displayImageRec("file://" + imageFloder.getFirstImagePath(), holder.ivImage);
		// Concatenating with an empty string turns the count into its decimal text before it is
		// set.
		holder.tvCount.setText(imageFloder.getCount() + "");
	}

	// Applies the day-theme colours.
	@Override
	public void onItemClick(ViewHolder holder, List<?> list, int position) {
		((View)holder.ivImage.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		holder.tvName.setTextColor(context.getResources().getColor(R.color.main_font));
		holder.tvCount.setTextColor(context.getResources().getColor(R.color.second_font));
	}

	// Applies the night-theme colours.
	@Override
	public void onItemLongClick(ViewHolder holder, List<?> list, int position) {
		((View)holder.ivImage.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		holder.tvName.setTextColor(context.getResources().getColor(R.color.night_font));
		holder.tvCount.setTextColor(context.getResources().getColor(R.color.night_second_font));
	}

}
