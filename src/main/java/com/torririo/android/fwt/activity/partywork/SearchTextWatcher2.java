package com.torririo.android.fwt.activity.partywork;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入框有文字时才显示清空图标 */
class SearchTextWatcher2 implements TextWatcher {
	final PartyKnowledgeIssueSearchListAllActivity activity;

	SearchTextWatcher2(PartyKnowledgeIssueSearchListAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.deleteButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
