/*
 * Clear-button watcher bound to PartyKnowledgeIssueSearchListActivity's clearButton, which must be
 * assigned before construction.
 */
package com.torririo.android.fwt.activity.partywork;

import com.torririo.android.fwt.base.ClearButtonWatcher;

/** 输入框有文字时才显示清空图标 */
class SearchTextWatcher extends ClearButtonWatcher {

	SearchTextWatcher(PartyKnowledgeIssueSearchListActivity activity) {
		super(activity.clearButton);
	}
}
