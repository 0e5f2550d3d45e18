/*
 * Pager listener that copies each selected page into PhotoEditActivity's pageIndex; scroll
 * callbacks do nothing.
 */
package com.torririo.android.fwt.activity.diary;

import android.support.v4.view.ViewPager;

/** 记录当前页，供删除按钮使用 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoEditActivity activity;

	PageChangeListener(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The pager does not report the initial page, so pageIndex keeps its prior value until the
		// first change.
		activity.pageIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
