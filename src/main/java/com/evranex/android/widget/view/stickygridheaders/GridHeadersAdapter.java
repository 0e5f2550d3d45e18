package com.evranex.android.widget.view.stickygridheaders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos in grid cells, each run of videos with the same class name opened by a header row (the
 * header in the first cell, the rest of the row blank). The list is read in place on each
 * notifyDataSetChanged. Item ids are data indexes, negative for header and blank cells.
 */
public class GridHeadersAdapter extends BaseAdapter {

	static final int COLUMNS = 2;
	private static final int BLANK = Integer.MIN_VALUE;

	private final LayoutInflater inflater;
	private final List<DYJYVideo> videos;
	private final int headerLayout, itemLayout;
	/** Per cell: the data index of a video, -1 - i for the header above video i, or BLANK. */
	private final List<Integer> cells = new ArrayList<Integer>();

	public GridHeadersAdapter(Context context, List<DYJYVideo> videos, int headerLayout, int itemLayout) {
		inflater = LayoutInflater.from(context);
		this.videos = videos;
		this.headerLayout = headerLayout;
		this.itemLayout = itemLayout;
	}

	@Override
	public int getCount() {
		cells.clear();
		for (int i = 0; i < videos.size(); i++) {
			if (i == 0 || !TextUtils.equals(videos.get(i).getDataClassName(), videos.get(i - 1).getDataClassName())) {
				while (cells.size() % COLUMNS != 0)
					cells.add(BLANK);
				cells.add(-1 - i);
				while (cells.size() % COLUMNS != 0)
					cells.add(BLANK);
			}
			cells.add(i);
		}
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		int cell = cells.get(position);
		return cell >= 0 ? videos.get(cell) : null;
	}

	@Override
	public long getItemId(int position) {
		return cells.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return cells.get(position) >= 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int cell = cells.get(position);
		if (cell >= 0) {
			View view = convertView != null ? convertView : inflater.inflate(itemLayout, parent, false);
			DYJYVideo video = videos.get(cell);
			((TextView) view.findViewById(R.id.tv_video_grid)).setText(video.getDataName());
			DisplayImageUtils.displayImageRec(video.getDataIndexPicDir(), (ImageView) view.findViewById(R.id.iv_video_grid));
			return view;
		}
		TextView header = (TextView) (convertView != null ? convertView : inflater.inflate(headerLayout, parent, false));
		header.setText(cell == BLANK ? "" : videos.get(-1 - cell).getDataClassName());
		return header;
	}

}
