/*
 * A WebView that answers the pull checks from its scroll offset: down at scrollY 0, and up once
 * scrolled to the end of the scaled page.
 */
package com.evranex.android.widget.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullableWebView extends WebView implements Pullable {

	private boolean pullDown = true, pullUp = true;

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullDown(boolean pullDown) {
		this.pullDown = pullDown;
	}

	public void setPullUp(boolean pullUp) {
		this.pullUp = pullUp;
	}

	@Override
	public boolean canPullDown() {
		return pullDown && getScrollY() == 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean canPullUp() {
		// getContentHeight is scaled to screen pixels before the view height is subtracted; e.g.
		// content 1000 at scale 2 in an 800-high view reaches the bottom at scrollY 1200.
		return pullUp && getScrollY() >= getContentHeight() * getScale() - getHeight();
	}

}
