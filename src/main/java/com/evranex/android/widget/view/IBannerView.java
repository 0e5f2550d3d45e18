package com.evranex.android.widget.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Base of the looping banners. A subclass builds its content (holding mViewPager) in
 * getContenView, puts two equal sets of page views in viewMap under keys 0 and 1 and sets total;
 * MyPagerAdapter then pages through them without end. Once started, the pager moves on one page
 * every stopTime ms; with fewer than two items it stays still.
 */
public abstract class IBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

	protected int total;
	protected ViewPager mViewPager;
	protected SparseArray<List<View>> viewMap = new SparseArray<List<View>>();
	private int stopTime;
	private final Handler handler = new Handler();

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			handler.postDelayed(this, stopTime);
		}
	};

	public IBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(getContenView(null));
		mViewPager.addOnPageChangeListener(this);
	}

	protected abstract View getContenView(View view);

	public void clear() {
		stopBanner();
		viewMap.clear();
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	/**
	 * Starts (or, with restart, starts again after stopBanner) the timer; the first move comes
	 * after stopTime. Calling it again only restarts the wait.
	 */
	public void startBanner(boolean restart) {
		stopBanner();
		if (total > 1)
			handler.postDelayed(next, stopTime);
	}

	public void stopBanner() {
		handler.removeCallbacks(next);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
