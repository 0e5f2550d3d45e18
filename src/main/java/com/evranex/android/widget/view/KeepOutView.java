/*
 * Stacks two layers: a loading layer with a spinning icon, and under it a hint layer that shows an
 * empty, failure or offline message and can be tapped to retry. showProgress sets isShow and shows
 * both layers. hideProgress fades and hides the loading layer, then either fills in the hint text
 * or hides the hint layer too. Tapping the hint layer shows loading again before calling the
 * listener. The day and night methods restyle the backgrounds and text.
 */
package com.evranex.android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.utils.NetworkUtils;

/**
 * 加载动画组件
 */
public class KeepOutView extends FrameLayout implements ThemeAware {

	private View keepOutClick, keepOut;

	/**
	 * True from showProgress until the next hideProgress; it makes a second hideProgress return
	 * early and lets onLayout restart the spin.
	 */
	private boolean isShow;

	private TextView hint, clickHint, loadingHint;
	private ImageView progress;

	/**
	 * 遮罩层点击事件
	 */
	OnKeepOutClickListener listener;

	public KeepOutView(Context context, AttributeSet attrs) {
		super(context, attrs);

		keepOutClick = inflate(getContext(), R.layout.widget_keep_out_click,
				null);
		keepOut = inflate(getContext(), R.layout.widget_keep_out, null);

		keepOut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拦截加载层的点击，不向下传递
			}
		});

		hint = (TextView) keepOutClick.findViewById(R.id.keepOutHint);
		clickHint = (TextView) keepOutClick.findViewById(R.id.keepOutClickHint);

		progress = (ImageView) keepOut.findViewById(R.id.LoadingOnProgress);
		loadingHint = (TextView) keepOut.findViewById(R.id.loadingHint);

		keepOutClick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, taps on the hint layer do nothing and the loading layer
				// stays hidden.
				if (listener != null) {
					showProgress();
					listener.onKeepOutClickListener();
				}

			}
		});

		addView(keepOutClick);
		addView(keepOut);

	}

	private Animation getAlphaAnim() {
		return AnimationUtils.loadAnimation(getContext(), R.anim.alpha_anim);
	}

	private Animation getRotatingAnim() {
		return AnimationUtils
				.loadAnimation(getContext(), R.anim.rotating_anim);
	}

	public void hideLoading() {
		progress.setVisibility(View.GONE);
		loadingHint.setVisibility(View.GONE);
	}

	/**
	 * Status 2 and 4 pick their own messages and any other value the generic failure text;
	 * hintFlag false hides the hint layer as well.
	 */
	public void hideProgress(boolean hintFlag, int status) {
		keepOut.startAnimation(getAlphaAnim());
		if (isShow) {
			isShow = false;
			keepOut.setVisibility(View.GONE);
		} else {
			return;
		}

		if (hintFlag) {

			// Being offline takes precedence, so status is read only while the network is
			// connected.
			if (NetworkUtils.isNetConnected(getContext()
					.getApplicationContext())) {
				if (status == 2) {
					hint.setText(R.string.not_data);
				} else if (status == 4) {
					hint.setText(R.string.cancel_data);
				} else {
					hint.setText(R.string.fail);
				}
			} else {
				hint.setText(R.string.not_network);
			}

		} else {
			keepOutClick.setVisibility(View.GONE);
		}
	}

	/**
	 * Works like the two-argument form, except status 2 shows the caller's message and status 4
	 * gets no message of its own.
	 */
	public void hideProgress(boolean hintFlag, int status, String message) {
		keepOut.startAnimation(getAlphaAnim());
		if (isShow) {
			isShow = false;
			keepOut.setVisibility(View.GONE);
		} else {
			return;
		}

		if (hintFlag) {
			if (NetworkUtils.isNetConnected(getContext()
					.getApplicationContext())) {
				if (status == 2) {
					hint.setText(message);
				} else
					hint.setText(R.string.fail);
			} else {
				hint.setText(R.string.not_network);
			}
		} else {
			keepOutClick.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Restarts the spin on layout passes with unchanged bounds while loading is shown.
		if (!changed && isShow) {
			progress.startAnimation(getRotatingAnim());
		}
	}

	public void setOnKeepOutClickListener(OnKeepOutClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void setViewDColors() {
		keepOutClick.setBackgroundResource(R.color.main_reveal_bg);
		keepOut.setBackgroundResource(R.color.main_reveal_bg);

		hint.setTextColor(getResources().getColor(R.color.main_font));
		clickHint.setTextColor(getResources().getColor(R.color.second_font));
		loadingHint.setTextColor(getResources().getColor(R.color.main_font));

	}

	@Override
	public void setViewNColors() {

		keepOutClick.setBackgroundResource(R.color.night_reveal_bg);
		keepOut.setBackgroundResource(R.color.night_reveal_bg);

		hint.setTextColor(getResources().getColor(R.color.night_font));
		clickHint.setTextColor(getResources()
				.getColor(R.color.night_second_font));
		loadingHint.setTextColor(getResources().getColor(R.color.night_font));

	}

	/**
	 * Both layers become visible, so after a retry the hint layer waits under the loading layer
	 * until hideProgress decides whether it stays.
	 */
	public void showProgress() {
		isShow = true;
		progress.startAnimation(getRotatingAnim());
		keepOut.setVisibility(View.VISIBLE);
		keepOutClick.setVisibility(View.VISIBLE);
	}

	/**
	 * 遮罩层点击事件接口方法
	 */
	public interface OnKeepOutClickListener {
		public void onKeepOutClickListener();
	}

}
