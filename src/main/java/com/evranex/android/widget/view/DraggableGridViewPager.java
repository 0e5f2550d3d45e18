package com.evranex.android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A full-height grid whose items can be moved: a long press picks an item up and releasing over
 * another item reports onRearrange(from, to), to being the index after removal. The owner moves
 * the data and notifies the adapter, which the grid observes.
 */
public class DraggableGridViewPager extends NoScrollGridView {

	private int dragFrom = INVALID_POSITION;
	private OnRearrangeListener rearrangeListener;

	public DraggableGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				dragFrom = position;
				listener.onItemLongClick(parent, view, position, id);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			dragFrom = INVALID_POSITION;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && dragFrom != INVALID_POSITION) {
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (to != INVALID_POSITION && to != dragFrom && rearrangeListener != null)
				rearrangeListener.onRearrange(dragFrom, to);
			dragFrom = INVALID_POSITION;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		rearrangeListener = listener;
	}

	/**
	 * Fits the height to the current number of rows (the grid measures all of them).
	 */
	public void setViewH() {
		requestLayout();
	}

	public interface OnRearrangeListener {
		void onRearrange(int fromPosition, int toPosition);
	}

}
