/*
 * Pager adapter that pages through the activity's imageViews list: each page is the prebuilt view
 * at that position, added to the container on demand and removed when the pager discards it.
 */
package com.torririo.android.fwt.activity.content;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ImageCyclePagerAdapter extends PagerAdapter {
	final YCYPWebContentActivity activity;
	ImageCyclePagerAdapter(YCYPWebContentActivity activity) {
			this.activity = activity;
		}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public int getCount() {
		return activity.imageViews.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = activity.imageViews.get(position);
		container.addView(view);
		return view;
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the views themselves, so identity is enough.
		return arg0 == (View) arg1;
	}
}
