/*
 * A ListView with both pull checks switchable: each direction needs its flag set (both start true)
 * and the list unable to scroll further that way, tested with canScrollList (-1 up, 1 down).
 */
package com.evranex.android.widget.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {

	private boolean pullDown = true, pullUp = true;

	public PullableListView(Context context, AttributeSet attrs) {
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
		return pullDown && !canScrollList(-1);
	}

	@Override
	public boolean canPullUp() {
		return pullUp && !canScrollList(1);
	}

}
