/*
 * Opens a MyPopupWindow anchored to the adapter's parentView on each tap, building a new popup
 * every time with fixed arguments.
 */
package com.torririo.android.fwt.adapter;

import android.view.View;

import com.evranex.android.widget.view.MyPopupWindow;

/**
 * 日记弹出框
 * */
class DiaryPopupListener implements View.OnClickListener {
	
	final DiaryInfoAdapter adapter;

	DiaryPopupListener(DiaryInfoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		MyPopupWindow popup = new MyPopupWindow(adapter.context, 0, null,
				false, true, "www.baidu.com", "", "", "");
		popup.showPopWindow(adapter.parentView);
	}
}
