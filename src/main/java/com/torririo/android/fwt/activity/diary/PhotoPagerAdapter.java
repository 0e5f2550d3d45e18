/*
 * Pager adapter over a list of page views, where each page object is the view itself.
 */
package com.torririo.android.fwt.activity.diary;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;
	/**
	 * Cached size of views; it changes only through the constructor or setViews, so callers must
	 * call setViews after altering the list.
	 */
	private int count;
	final PhotoEditActivity activity;

	public PhotoPagerAdapter(PhotoEditActivity activity, ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		this.count = views == null ? 0 : views.size();
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
		this.count = views == null ? 0 : views.size();
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % count));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return this.count;
	}

	public int getItemPosition(Object object) {
		// POSITION_NONE makes each notifyDataSetChanged destroy and rebuild all pages, which a
		// page deletion relies on.
		return POSITION_NONE;
	}

	public Object instantiateItem(View container, int position) {
		// Any exception from addView, such as the view still having a parent, is ignored and the
		// view is still returned.
		try {
			((ViewPager) container).addView(views.get(position % count), 0);
		} catch (Exception e) {
		}
		return views.get(position % count);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
