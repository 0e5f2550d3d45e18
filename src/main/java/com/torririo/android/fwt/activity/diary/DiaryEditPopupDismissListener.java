/*
 * Puts the diary editor window back to full opacity once its popup window is dismissed.
 */
package com.torririo.android.fwt.activity.diary;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DiaryEditPopupDismissListener  implements PopupWindow.OnDismissListener {
	final PeopelDiaryEditActivity activity;

	DiaryEditPopupDismissListener(PeopelDiaryEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		// 恢复窗口背景亮度
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// 1.0 means fully opaque; writing the attributes back with setAttributes is what applies
		// it.
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}

}
