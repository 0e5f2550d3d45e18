package com.evranex.android.widget.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup over a content view that holds a list of mDatas. The constructor calls initViews,
 * initEvents and init in that order; a touch outside dismisses it.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {

	private final View contentView;
	protected Context context;
	protected List<T> mDatas;

	public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable, List<T> mDatas) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = contentView.getContext();
		this.mDatas = mDatas;
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		initViews();
		initEvents();
		init();
	}

	protected abstract void beforeInitWeNeedSomeParams(Object... params);

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

}
