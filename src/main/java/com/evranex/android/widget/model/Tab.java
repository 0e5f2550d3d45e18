/*
 * Holds one tab's title, its fragment and the view that shows the title. The view is cast to a
 * TextView, so setView must be given a TextView before setTabName or setTextColor is called.
 */
package com.evranex.android.widget.model;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torririo.android.fwt.R;

public class Tab {

	private String tabName;
	private Fragment fragment;
	private View view;

	public Tab() {
		super();
	}

	public Tab(String tabName, Fragment fragment) {
		super();
		this.tabName = tabName;
		this.fragment = fragment;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public String getTabName() {
		return tabName;
	}

	public View getView() {
		return view;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Updates the shown label before storing the name, so the label and getTabName stay in step.
	 */
	public void setTabName(String tabName) {
		((TextView) view).setText(tabName);
		this.tabName = tabName;

	}

	/**
	 * 处理Tab颜色状态 选中 蓝色 / 未选中 默认字体色
	 */
	public void setTextColor(Resources res, boolean flag) {
		if (flag)
			((TextView) view).setTextColor(res.getColor(R.color.main_blue));
		else
			((TextView) view).setTextColor(res.getColor(R.color.main_font));
	}

	public void setView(View view) {
		this.view = view;
	}

}
