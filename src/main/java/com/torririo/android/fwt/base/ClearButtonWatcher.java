/*
 * TextWatcher that shows the given clear button while the field has text and hides it when empty;
 * subclasses only supply the button.
 */
package com.torririo.android.fwt.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入框有文字时才显示清空图标 */
public class ClearButtonWatcher implements TextWatcher {
	private final View clearButton;

	protected ClearButtonWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE rather than INVISIBLE, so an empty field frees the button's space.
		clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
