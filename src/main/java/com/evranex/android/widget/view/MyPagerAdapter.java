package com.evranex.android.widget.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pages over an IBannerView's views: page p shows item p % total from set (p / total) %
 * 2, so neighbouring pages never share a view. A single item is one still page.
 */
public class MyPagerAdapter extends PagerAdapter {

	private final IBannerView banner;

	public MyPagerAdapter(IBannerView banner) {
		this.banner = banner;
	}

	@Override
	public int getCount() {
		return banner.total > 1 ? Integer.MAX_VALUE : banner.total;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = banner.viewMap.get(position / banner.total % 2).get(position % banner.total);
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
