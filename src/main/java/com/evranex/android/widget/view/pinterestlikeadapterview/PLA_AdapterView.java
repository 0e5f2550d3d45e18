/*
 * A ScrollView holding one vertical body: header views, then a row of two equal-weight columns
 * that fill empties and refills from the adapter. The observer is registered in setAdapter and
 * calls fill on every change or invalidation. Each item's click listener captures that item's
 * position and id when the item is built.
 */
package com.evranex.android.widget.view.pinterestlikeadapterview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling two-column view over an adapter: header views first, then the adapter's items
 * dealt left, right, left... It rebuilds the items whenever the adapter reports a change. Click
 * positions count the header views, as a ListView's do.
 */
public class PLA_AdapterView<T extends Adapter> extends ScrollView {

	/**
	 * columns stays the last child of body and headers are inserted before it, so body's child
	 * count minus one is the number of headers.
	 */
	private final LinearLayout body, columns;
	private T adapter;
	private OnItemClickListener listener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		columns = new LinearLayout(context);
		for (int i = 0; i < 2; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			// Width 0 with weight 1 splits the row's width equally between the two columns.
			columns.addView(column, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		body.addView(columns);
		addView(body);
	}

	public void addHeaderView(View view) {
		// Inserting at index count minus one keeps columns as the last child of body.
		body.addView(view, body.getChildCount() - 1);
	}

	public T getAdapter() {
		return adapter;
	}

	/**
	 * The new adapter must not be null, since registerDataSetObserver is called on it; the old one
	 * is unregistered first so it no longer triggers fill.
	 */
	public void setAdapter(T adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fill() {
		// e.g. two headers make three children of body, so item 0 reports click position 2.
		int headers = body.getChildCount() - 1;
		LinearLayout left = (LinearLayout) columns.getChildAt(0), right = (LinearLayout) columns.getChildAt(1);
		left.removeAllViews();
		right.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Even indexes go left and odd right, so the columns differ by at most one item
			// whatever the item heights.
			LinearLayout column = i % 2 == 0 ? left : right;
			// A null convertView makes the adapter build a fresh view, because the previous item
			// views were just removed.
			final View item = adapter.getView(i, null, column);
			final int position = i + headers;
			final long id = adapter.getItemId(i);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onItemClick(PLA_AdapterView.this, item, position, id);
				}
			});
			column.addView(item);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

}
