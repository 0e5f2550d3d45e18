/*
 * Handles keys on the group fragment's progress dialog. A first Back press cancels the task, hides
 * the cover's progress with code 4, and returns false so the dialog's own Back handling still
 * runs; every other key, including repeated Back events, is reported as consumed.
 */
package com.torririo.android.fwt.fragment.group;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 进度对话框的按键监听：按返回键时取消任务并隐藏进度
 */
class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
	final GroupSMSFragment fragment;

	ProgressDialogKeyListener(GroupSMSFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		boolean consumedByDefault = true;
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			fragment.cancelTask();
			fragment.keepOutView.hideProgress(true, 4);
			consumed = false;
		} else {
			consumed = consumedByDefault;
		}
		return consumed;


	}
}
