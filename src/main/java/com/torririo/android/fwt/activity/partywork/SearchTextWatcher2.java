package com.torririo.android.fwt.activity.partywork;

import com.torririo.android.fwt.base.ClearButtonWatcher;

/** 输入框有文字时才显示清空图标 */
class SearchTextWatcher2 extends ClearButtonWatcher {

	SearchTextWatcher2(PartyKnowledgeIssueSearchListAllActivity activity) {
		super(activity.deleteButton);
	}
}
