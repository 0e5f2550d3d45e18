/*
 * Clear-button watcher bound to EventQuerySearchListActivity's clearButton, which must be assigned
 * before construction.
 */
package com.torririo.android.fwt.activity.convenience;

import com.torririo.android.fwt.base.ClearButtonWatcher;

/** 输入框有文字时才显示清空图标 */
class EventSearchTextWatcher extends ClearButtonWatcher {

	EventSearchTextWatcher(EventQuerySearchListActivity activity) {
		super(activity.clearButton);
	}
}
