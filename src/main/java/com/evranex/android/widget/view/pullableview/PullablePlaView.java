/*
 * Binds PLA_AdapterView to ListAdapter and answers the pull checks through ScrollView's
 * canScrollVertically: down at the top, up at the bottom, each only while its flag (true by
 * default) is set.
 */
package com.evranex.android.widget.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.evranex.android.widget.view.pinterestlikeadapterview.PLA_AdapterView;

public class PullablePlaView extends PLA_AdapterView<ListAdapter> implements Pullable {

	private boolean pullDown = true, pullUp = true;

	public PullablePlaView(Context context, AttributeSet attrs) {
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
		// When the content is shorter than the view, it cannot scroll either way, so both pulls
		// are open.
		return pullDown && !canScrollVertically(-1);
	}

	@Override
	public boolean canPullUp() {
		return pullUp && !canScrollVertically(1);
	}

}
