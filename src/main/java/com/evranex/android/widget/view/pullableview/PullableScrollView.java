/*
 * A ScrollView whose pull-down is allowed whenever it is at the top, while pull-up needs the
 * bottom reached and can be turned off with setPullUp.
 */
package com.evranex.android.widget.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {

	private boolean pullUp = true;

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullUp(boolean pullUp) {
		this.pullUp = pullUp;
	}

	@Override
	public boolean canPullDown() {
		return !canScrollVertically(-1);
	}

	@Override
	public boolean canPullUp() {
		return pullUp && !canScrollVertically(1);
	}

}
