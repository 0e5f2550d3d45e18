/*
 * Supplies the photo grid for a diary post being written. Bitmaps come from the static
 * PeopelDiaryEditActivity.bitmaps list, followed by one trailing add-picture cell. update and
 * loading hand new photo paths to a PhotoLoadTask, run on a new thread with this adapter. Screen
 * size and the given handler are stored when the adapter is built.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.diary.PeopelDiaryEditActivity;

import java.util.List;

public class PublishGridAdapter extends BaseAdapter {

	private boolean shape;

	private int selectedPosition = -1;
	
	private Context context;
	
	private LayoutInflater inflater;

	int mScreenHeight;
	int mScreenWidth;

	Handler handler;

	public PublishGridAdapter(Context context, Handler handler) {
		this.context=context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		mScreenWidth = getScreenWidth(context);
		mScreenHeight = getScreenHeight(context);
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}

	@Override
	public int getCount() {
		// One cell more than the bitmap count, for the add cell: 3 photos give 4 cells.
		return PeopelDiaryEditActivity.bitmaps.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not provided; cells are drawn from their position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView picture;
		final PublishImageHolder holder;

		if (convertView == null) {
			holder = new PublishImageHolder(this);
			convertView = inflater.inflate(
					R.layout.item_published_grida, parent, false);
			picture = (ImageView) convertView;
			holder.picture = picture;
			convertView.setTag(holder);
		} else {
			holder = (PublishImageHolder) convertView.getTag();
			picture = holder.picture;
		}

		// Visibility is reset because a recycled cell may have been the hidden add cell.
		picture.setVisibility(View.VISIBLE);
		// The position equal to the bitmap count is the add cell, and its icon is decoded again on
		// every bind.
		if (position == PeopelDiaryEditActivity.bitmaps.size()) {
			picture.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_addpic_unfocused));
			// With 9 photos the add cell is hidden, so no more can be added from the grid.
			if (position == 9) {
				picture.setVisibility(View.GONE);
			}
		} else {
			picture.setImageBitmap(PeopelDiaryEditActivity.bitmaps.get(position));
		}

		return convertView;
	}

	public void loading(final List<String> photoPaths) {
		// Each call starts its own thread, so loads started close together run at the same time.
		new Thread(new PhotoLoadTask(this, photoPaths)).start();
	}

	public boolean isShape() {
		return shape;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setShape(boolean shape) {
		this.shape = shape;
	}

	public void update(List<String> photoPaths) {
		loading(photoPaths);
	}
}
