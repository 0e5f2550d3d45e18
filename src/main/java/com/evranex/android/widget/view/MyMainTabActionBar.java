/*
 * A title bar for the main tabs: a FrameLayout that inflates a fixed layout into itself. It has
 * setters for the title, the subtitle, a left button with an icon, and a right slot that shows
 * either an icon (with an optional count bubble) or text. Clicks on the two buttons are passed to
 * listeners held in fields, so listeners may be set or replaced at any time after construction.
 * The background follows ThemeAware: the constructor applies day colours, and setViewNColors
 * switches to night colours.
 */
package com.evranex.android.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;

public class MyMainTabActionBar extends FrameLayout implements ThemeAware {
	private View mLeftBtn;
	private View mRightBtn;

	private TextView mTitle;
	private TextView mSubtitle;
	private ImageView mRightIco;
	private TextView mRightText;

	private TextView mRightBubble;
	/**
	 * Read by the click handlers installed in the constructor; a null listener means the click
	 * does nothing.
	 */
	OnRightBtnClickListener rightListener;
	OnLeftBtnClickListener leftListener;

	private ImageView mLeftIco;

	private View parentView;

	/**
	 * 设置右边气泡的数量
	 * 
	 * @param nums
	 *            超过9,则显示为9+
	 */
	public void setBubble(int nums) {
		// Zero or a negative count hides the bubble, 1 to 9 show the digit, and larger counts are
		// capped, e.g. 12 shows "9+".
		if (nums > 0) {
			mRightBubble.setVisibility(View.VISIBLE);
			if (nums > 9) {
				mRightBubble.setText("9+");
			} else {
				mRightBubble.setText(nums + "");
			}
		} else {
			mRightBubble.setVisibility(View.GONE);
		}
	}

	public void setLBtnEnabled(boolean enabled) {
		if (enabled) {
			mLeftBtn.setVisibility(View.VISIBLE);
		} else {
			mLeftBtn.setVisibility(View.GONE);
		}
	}

	public void setLeftIco(int resid) {
		mLeftIco.setImageResource(resid);
	}
	public void setOnLeftBtnClickListener(
			OnLeftBtnClickListener leftListener) {
		this.leftListener = leftListener;
	}

	public void setOnRightBtnClickListener(
			OnRightBtnClickListener rightListener) {
		this.rightListener = rightListener;
	}

	/**
	 * 设置右侧按钮的显示
	 * 
	 * @param enabled
	 */
	public void setRBtnEnabled(boolean enabled) {
		// Icon mode always hides the right text and leaves the bubble as it was; setRTexEnabled is
		// the text-mode counterpart, so whichever of the two runs last decides what the right slot
		// shows.
		mRightText.setVisibility(View.GONE);
		if (enabled) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIco.setVisibility(View.VISIBLE);
		} else {
			mRightBtn.setVisibility(View.GONE);
			mRightIco.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧文字的显示
	 * 
	 * @param enabled
	 */
	public void setRTexEnabled(boolean enabled) {
		// Text mode hides the bubble and the icon even when enabled is false, so
		// setRBtnEnabled(true) is needed to bring the icon back.
		mRightBubble.setVisibility(View.GONE);
		mRightIco.setVisibility(View.GONE);
		if (enabled) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightText.setVisibility(View.VISIBLE);
		} else {
			mRightBtn.setVisibility(View.GONE);
			mRightText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧文字
	 * 
	 * @param resid
	 */
	public void setRText(int resid) {
		mRightText.setText(resid);
	}

	/**
	 * 设置右侧文字
	 * 
	 * @param string
	 */
	public void setRText(String string) {
		mRightText.setText(string);
	}

	public void setRightIco(int resid) {
		mRightIco.setImageResource(resid);
	}

	/**
	 * 设置副标题
	 * 
	 * @param resid
	 */
	public void setSubtitle(int resid) {
		// Every set makes the subtitle visible, so callers never need to show it separately; the
		// same holds for the title setters.
		mSubtitle.setVisibility(View.VISIBLE);
		mSubtitle.setText(resid);
	}

	/**
	 * 设置副标题
	 * 
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle) {
		mSubtitle.setVisibility(View.VISIBLE);
		mSubtitle.setText(subtitle);
	}

	/**
	 * 设置标题
	 * 
	 * @param resid
	 */
	public void setTitle(int resid) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(resid);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(title);
	}

	public interface OnLeftBtnClickListener {
		public abstract void setOnLeftBtnClickListener(View v);
	}

	public interface OnRightBtnClickListener {
		public abstract void setOnRightBtnClickListener(View v);
	}

	public MyMainTabActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Applies the day colours first, so the bar has its main_blue background until
		// setViewNColors is called.
		setViewDColors();
		// 加载默认布局
		parentView = inflate(
				getContext(),
				R.layout.widget_action_bar_main_tab, null);

		mLeftBtn = parentView.findViewById(R.id.actionBarleftButton);
		mRightBtn = parentView.findViewById(R.id.actionBarRightButton);
		mTitle = (TextView) parentView.findViewById(R.id.actionBarTitle);
		mLeftIco = (ImageView) parentView.findViewById(R.id.actionBarleftIco);
		mSubtitle = (TextView) parentView.findViewById(R.id.actionBarSubtitle);
		mRightIco = (ImageView) parentView.findViewById(R.id.actionBarRightIco);
		mRightBubble = (TextView) parentView
				.findViewById(R.id.actionBarRightBubble);
		mRightText = (TextView) parentView.findViewById(R.id.actionBarRightText);
		// The listener field is read on each click rather than captured here, so a listener set
		// after construction still receives clicks.
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.setOnLeftBtnClickListener(v);
				}
			}
		});
		mRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.setOnRightBtnClickListener(v);
				}
			}
		});
		// The layout was inflated without a root, so it only becomes part of this bar once it is
		// added here; every view field above points into it.
		addView(parentView);

	}

	@Override
	public void setViewDColors() {
		setBackgroundResource(R.color.main_blue);
	}

	@Override
	public void setViewNColors() {
		setBackgroundResource(R.color.night_blue);
	}

}
