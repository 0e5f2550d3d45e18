/*
 * Clear-button watcher bound to PartyKnowledgeIssueSearchListAllActivity's deleteButton, which
 * must be assigned before construction.
 */
package com.torririo.android.fwt.activity.partywork;

import com.torririo.android.fwt.base.ClearButtonWatcher;

/** 输入框有文字时才显示清空图标 */
class SearchAllTextWatcher extends ClearButtonWatcher {

	SearchAllTextWatcher(PartyKnowledgeIssueSearchListAllActivity activity) {
		super(activity.deleteButton);
	}
}
