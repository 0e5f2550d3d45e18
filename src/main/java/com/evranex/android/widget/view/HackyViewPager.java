/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by
 * the superclass's touch interception. In that case it reports no interception, so the touch goes
 * on to the child views instead of failing.
 */
package com.evranex.android.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag = false;
		try {
			flag = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// 忽略多点触控时的异常，不拦截事件
		} catch (ArrayIndexOutOfBoundsException e) {

		}
		return flag;
	}
}
