/*
 * Backs a grid of local image files that the user can mark. Each cell shows the picture and a
 * check icon, and paths already in selectedPath are drawn checked and darkened. Cell clicks go to
 * AlbumSelectListener, which gets this adapter, the full path and the cell's holder. setData swaps
 * in a new file list and folder, and setDefaultSelected preloads selections.
 */
package com.torririo.android.fwt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapt extends BaseAdapter {
	private List<String> mDatas;
	private String dirPath;
	private LayoutInflater mInflater;
	List<String> selectedPath = new ArrayList<String>();
	Context mContext;

	public AlbumAdapt(Context context, String dirPath) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.dirPath = dirPath;
	}

	public int getCount() {
		// When no data has been set yet, the grid is empty rather than failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	public Object getItem(int arg0) {
		return mDatas.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}
	public List<String> getSelectPath(){
		return selectedPath;
	}
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final PicHolder mHolder;
		if (convertView == null) {
			mHolder = new PicHolder();
			convertView = mInflater.inflate(R.layout.item_grid, null);
			mHolder.picture = (ImageView) convertView
					.findViewById(R.id.id_item_image);
			mHolder.check = (ImageView) convertView
					.findViewById(R.id.id_item_select);
			convertView.setTag(mHolder);
		} else {
			mHolder = (PicHolder) convertView.getTag();
		}
		// The check icon and the color filter are reset on every bind, because a recycled cell
		// keeps the previous cell's look.
		mHolder.check.setImageResource(R.drawable.picture_unselected);
		final String path;
		// With a folder set, each name is joined to it: folder /a and name b.jpg give /a/b.jpg.
		// Without a folder, each entry is taken as a full path.
		if (dirPath != null)
			path = dirPath + "/" + mDatas.get(position);
		else
			path = mDatas.get(position);
		DisplayImageUtils.displayImageRec("file://" + path, mHolder.picture);
		mHolder.picture.setColorFilter(null);
		mHolder.picture.setOnClickListener(new AlbumSelectListener(this, path,mHolder));
		// Selection is matched by the exact path string, so the same file reached through a
		// different string is not shown as checked.
		if (selectedPath.contains(path)) {
			mHolder.check.setImageResource(R.drawable.pictures_selected);
			mHolder.picture.setColorFilter(Color.parseColor("#77000000"));
		}
		return convertView;
	}

	public void setData(List<String> mDatas, String path) {
		dirPath = path;
		// The list replaces the held one; the caller's earlier list is left as it is.
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	/**
	 * Adds to the existing selection without clearing it, so repeated calls can add the same path
	 * twice. The grid is refreshed only when something is selected.
	 */
	public void setDefaultSelected(List<String> photoPaths) {
		if(photoPaths != null && photoPaths.size() >0){
			selectedPath.addAll(photoPaths);
		}
		if(selectedPath.size() >0)
			notifyDataSetChanged();
	}
}
