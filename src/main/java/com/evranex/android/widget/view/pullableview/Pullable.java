package com.evranex.android.widget.view.pullableview;

/**
 * What PullToRefreshLayout asks its child: whether a pull down (at the top) or a pull up (at
 * the bottom) may start now.
 */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
