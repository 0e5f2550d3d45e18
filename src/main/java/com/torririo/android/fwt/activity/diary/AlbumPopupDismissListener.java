/*
 * Restores full window opacity when the album's popup window closes.
 */
package com.torririo.android.fwt.activity.diary;

import android.view.WindowManager;
import android.widget.PopupWindow;

class AlbumPopupDismissListener implements PopupWindow.OnDismissListener {
	final AlbumActivity activity;

	AlbumPopupDismissListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// 恢复窗口背景亮度
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Alpha 1.0 is fully opaque; the change only applies once passed back through
		// setAttributes.
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}
}
