/*
 * A custom title bar. It inflates a layout with a left button, a title and subtitle, and a right
 * button that can show an icon, a count bubble or text. Clicks on either button go to listeners
 * set from outside. setRBtnEnabled and setRTexEnabled switch the right button between icon and
 * text mode, and each one hides the parts the other mode uses. The bar starts in day colors and
 * restyles only its own background for the theme.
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

/**
 * 应用自定义标题栏
 */
public class MyActionBar extends FrameLayout implements ThemeAware {

	private ImageView mLeftIco, mRightIco;
	private TextView mTitle, mSubtitle, mRightBubble, mRightText;

	private View mLeftBtn, mRightBtn;

	private View parentView;

	/**
	 * 左按钮点击事件
	 */
	OnLeftBtnClickListener leftListener;

	/**
	 * 右按钮点击事件
	 */
	OnRightBtnClickListener rightListener;

	public MyActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Day colors stay in effect until setViewNColors is called.
		setViewDColors();

		parentView = inflate(getContext(), R.layout.widget_action_bar, null);

		mLeftBtn = parentView.findViewById(R.id.actionBarleftButton);
		mRightBtn = parentView.findViewById(R.id.actionBarRightButton);

		mTitle = (TextView) parentView.findViewById(R.id.actionBarTitle);
		mLeftIco = (ImageView) parentView.findViewById(R.id.actionBarleftIco);

		mSubtitle = (TextView) parentView.findViewById(R.id.actionBarSubtitle);

		mRightIco = (ImageView) parentView.findViewById(R.id.actionBarRightIco);

		mRightBubble = (TextView) parentView
				.findViewById(R.id.actionBarRightBubble);

		mRightText = (TextView) parentView.findViewById(R.id.actionBarRightText);

		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are dropped while no listener is set; the listener receives the clicked
				// button view.
				if (leftListener != null)
					leftListener.setOnLeftBtnClickListener(v);
			}
		});
		mRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null)
					rightListener.setOnRightBtnClickListener(v);
			}
		});
		addView(parentView);
	}

	/**
	 * 顶部标题栏气泡提示,气泡提示仅在右按钮可以使用
	 */
	public void setBubble(int count) {
		// Counts above 9 show as 9+, e.g. 12 gives 9+ and 3 gives 3; zero or a negative count
		// hides the bubble.
		if (count > 0) {
			mRightBubble.setVisibility(View.VISIBLE);
			if (count > 9) {
				mRightBubble.setText("9+");
			} else {
				mRightBubble.setText(count + "");
			}
		} else {
			mRightBubble.setVisibility(View.GONE);
		}
	}

	/**
	 * 顶部标题栏左按钮恢复以及隐藏
	 */
	public void setLBtnEnabled(boolean bl) {
		if (bl) {
			mLeftBtn.setVisibility(View.VISIBLE);
		} else {
			mLeftBtn.setVisibility(View.GONE);
		}

	}

	/**
	 * 改变左按钮图标
	 */
	public void setLeftIco(int resourceId) {
		mLeftIco.setImageResource(resourceId);
	}

	public void setOnLeftBtnClickListener(OnLeftBtnClickListener l) {
		leftListener = l;
	}

	public void setOnRightBtnClickListener(OnRightBtnClickListener l) {
		rightListener = l;
	}

	/**
	 * 顶部标题栏右按钮恢复以及隐藏
	 */
	public void setRBtnEnabled(boolean bl) {
		// Text is hidden in both branches, so switching to icon mode drops any text; the bubble is
		// left as it was.
		mRightText.setVisibility(View.GONE);
		if (bl) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightIco.setVisibility(View.VISIBLE);
		} else {
			mRightBtn.setVisibility(View.GONE);
			mRightIco.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示文字版
	 */
	public void setRTexEnabled(boolean bl) {
		// The bubble and icon are hidden even when bl is false; only setRBtnEnabled(true) shows
		// the icon again.
		mRightBubble.setVisibility(View.GONE);
		mRightIco.setVisibility(View.GONE);
		if (bl) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightText.setVisibility(View.VISIBLE);
		} else {
			mRightBtn.setVisibility(View.GONE);
			mRightText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示文字版
	 */
	public void setRText(int resId) {
		mRightText.setText(resId);
	}

	public void setRText(String right) {
		mRightText.setText(right);
	}

	/**
	 * 改变右按钮图标
	 */
	public void setRightIco(int resourceId) {
		mRightIco.setImageResource(resourceId);
	}

	/**
	 * 顶部标题栏副标题资源文件读取
	 */
	public void setSubtitle(int resId) {
		// Setting a subtitle also makes it visible, and no method in this class hides it again.
		mSubtitle.setVisibility(View.VISIBLE);
		mSubtitle.setText(resId);
	}

	/**
	 * 顶部标题栏副标题输出
	 */
	public void setSubtitle(String subtitle) {
		mSubtitle.setVisibility(View.VISIBLE);
		mSubtitle.setText(subtitle);
	}

	/**
	 * 顶部标题栏标题资源文件读取
	 */
	public void setTitle(int resId) {
		// As with the subtitle, setting the title also makes it visible.
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(resId);
	}

	/**
	 * 顶部标题栏标题输出
	 */
	public void setTitle(String title) {
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(title);
	}

	@Override
	public void setViewDColors() {
		setBackgroundResource(R.color.main_blue);
	}

	@Override
	public void setViewNColors() {
		setBackgroundResource(R.color.night_blue);
	}

	/**
	 * 左按钮点击事件
	 */
	public interface OnLeftBtnClickListener {
		/**
		 * Despite its setter-like name, this is the callback run on each left-button click.
		 */
		public void setOnLeftBtnClickListener(View view);
	}

	/**
	 * 右按钮点击事件
	 */
	public interface OnRightBtnClickListener {
		/**
		 * The callback run on each right-button click.
		 */
		public void setOnRightBtnClickListener(View view);
	}

}
