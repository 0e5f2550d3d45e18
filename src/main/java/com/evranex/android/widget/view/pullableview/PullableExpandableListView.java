/*
 * An ExpandableListView that answers PullToRefreshLayout's checks: pull-down is allowed whenever
 * the list cannot scroll further up, and pull-up only while pullUp is set and it cannot scroll
 * further down.
 */
package com.evranex.android.widget.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullableExpandableListView extends ExpandableListView implements Pullable {

	private boolean pullUp = true;

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullUp(boolean pullUp) {
		this.pullUp = pullUp;
	}

	@Override
	public boolean canPullDown() {
		return !canScrollList(-1);
	}

	@Override
	public boolean canPullUp() {
		return pullUp && !canScrollList(1);
	}

}
