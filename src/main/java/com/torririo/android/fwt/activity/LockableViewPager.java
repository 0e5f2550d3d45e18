/*
 * A ViewPager that ignores touches while swipeLocked is true and otherwise passes them on.
 */
package com.torririo.android.fwt.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class LockableViewPager extends ViewPager {
	final ImagePagerActivity activity;
	
	private boolean swipeLocked = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeLocked) {
			try {
				// An IllegalArgumentException from interception is logged and treated as not
				// intercepting, instead of ending the touch handling with an error.
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			return false;
		}
	}

	public LockableViewPager(ImagePagerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		if (!swipeLocked) {
			return super.onTouchEvent(motionevent);
		} else {
			return false;
		}
	}
}
