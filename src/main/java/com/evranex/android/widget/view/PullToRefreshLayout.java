package com.evranex.android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evranex.android.widget.view.pullableview.Pullable;
import com.torririo.android.fwt.R;

/**
 * Wraps one pullable child (a view of pullableview). A vertical drag down at the child's top
 * past the header calls onRefresh, a drag up at its bottom past the footer calls onLoadMore. The
 * layout then stays open until refreshFinish or loadmoreFinish reports the result code: 0 is
 * success, 1 (load-more only) nothing more, anything else failure.
 */
public class PullToRefreshLayout extends FrameLayout {

	private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, DONE = 3;

	private final TextView header, footer;
	private final int barHeight, slop;
	private OnRefreshListener listener;
	private int state = IDLE;
	private boolean pullingDown;
	private float downX, downY, lastY, offset;

	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			state = IDLE;
			move(0);
		}
	};

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		barHeight = (int) (48 * getResources().getDisplayMetrics().density);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = bar();
		footer = bar();
		move(0);
	}

	/**
	 * The header and footer come before the child from XML, which is therefore child 2.
	 */
	private TextView bar() {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setTextColor(getResources().getColor(R.color.second_font));
		addView(bar, LayoutParams.MATCH_PARENT, barHeight);
		return bar;
	}

	private Pullable content() {
		return (Pullable) getChildAt(2);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		header.layout(0, -barHeight, right - left, 0);
		footer.layout(0, bottom - top, right - left, bottom - top + barHeight);
	}

	/**
	 * Takes over a gesture only when it is mainly vertical and the child is at the matching edge,
	 * so horizontal swipes (banners) and the child's own scrolling are left alone.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
			float dy = ev.getY() - downY;
			lastY = ev.getY();
			pullingDown = dy > 0;
			return Math.abs(dy) > slop && Math.abs(dy) > Math.abs(ev.getX() - downX)
					&& (pullingDown ? content().canPullDown() : content().canPullUp());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return false;
		case MotionEvent.ACTION_MOVE:
			// Half the finger's travel, never past the edge the pull started from.
			float y = offset + (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			move(pullingDown ? Math.max(0, y) : Math.min(0, y));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (offset >= barHeight)
				start(true);
			else if (-offset >= barHeight)
				start(false);
			else
				move(0);
		}
		return true;
	}

	private void move(float y) {
		offset = y;
		scrollTo(0, (int) -y);
		if (state == IDLE) {
			header.setText(y >= barHeight ? "释放立即刷新" : "下拉刷新");
			footer.setText(-y >= barHeight ? "释放立即加载" : "上拉加载更多");
		}
	}

	private void start(boolean refresh) {
		removeCallbacks(hide);
		state = refresh ? REFRESHING : LOADING;
		(refresh ? header : footer).setText(refresh ? "正在刷新..." : "正在加载...");
		move(refresh ? barHeight : -barHeight);
		if (listener != null) {
			if (refresh)
				listener.onRefresh(this);
			else
				listener.onLoadMore(this);
		}
	}

	/**
	 * Shows the result for a moment, then closes. Does nothing unless that operation is running.
	 */
	private void finish(int busy, String text) {
		if (state != busy)
			return;
		state = DONE;
		(busy == REFRESHING ? header : footer).setText(text);
		postDelayed(hide, 800);
	}

	public void refreshFinish(int result) {
		finish(REFRESHING, result == 0 ? "刷新成功" : "刷新失败");
	}

	public void loadmoreFinish(int result) {
		finish(LOADING, result == 0 ? "加载成功" : result == 1 ? "没有更多数据" : "加载失败");
	}

	/**
	 * Opens the header and starts a refresh, as a pull-down would: the screens fetch through this
	 * when they are shown.
	 */
	public void resetView() {
		start(true);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

}
