package com.torririo.android.fwt.activity.content;

import android.support.v4.view.ViewPager;

/**
 * Keeps the banner's selected page and its dot in step with the pager.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final YCYPWebContentActivity activity;

	ImagePageChangeListener(YCYPWebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedIndex = position;
		activity.selectDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
