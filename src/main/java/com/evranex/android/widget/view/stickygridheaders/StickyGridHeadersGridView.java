package com.evranex.android.widget.view.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evranex.android.widget.view.pullableview.Pullable;

/**
 * The grid for GridHeadersAdapter. Clicks on videos reach the listener with the data index as
 * position; header and blank cells are not reported.
 */
public class StickyGridHeadersGridView extends GridView implements Pullable {

	private boolean pullUp = true;

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(GridHeadersAdapter.COLUMNS);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (id >= 0)
					listener.onItemClick(parent, view, (int) id, id);
			}
		});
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
