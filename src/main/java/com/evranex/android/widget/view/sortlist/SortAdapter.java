package com.evranex.android.widget.view.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.model.PhoneInterface;

import java.util.List;

/**
 * Regions sorted by letter, the first row of each letter showing that letter above the name. It
 * reads the caller's list in place.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

	private final Context mContext;
	private final List<PhoneInterface> list;

	public SortAdapter(Context mContext, List<PhoneInterface> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Copies the rows into the list this adapter reads, unless it is that list.
	 */
	public void updateListView(List<PhoneInterface> list) {
		if (list != this.list) {
			this.list.clear();
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(mContext).inflate(R.layout.widget_sort_item, parent, false);
		PhoneInterface region = list.get(position);
		TextView letter = (TextView) view.findViewById(R.id.catalog);
		letter.setVisibility(position == getPositionForSection(getSectionForPosition(position)) ? View.VISIBLE : View.GONE);
		letter.setText(region.getSortLetters());
		((TextView) view.findViewById(R.id.title)).setText(region.getRegionName());
		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * The first row filed under the letter with this char value, or -1.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section)
				return i;
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
