package com.torririo.android.fwt.activity.convenience;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入框有文字时才显示清空图标 */
class SearchTextWatcher implements TextWatcher {
	final XCLYNewsListSearchActivity activity;

	SearchTextWatcher(XCLYNewsListSearchActivity activity) {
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
