/*
 * Watches the email field. It marks the personal center as changed when the text differs from the
 * text before the edit, and it copies each new value into the user info.
 */
package com.torririo.android.fwt.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 邮箱文本框监听
 */
class EmailTextWatcher implements TextWatcher{
	final PersonalCenterActivity activity;
	/**
	 * Text as it was before the current edit; beforeTextChanged fills it before afterTextChanged
	 * reads it.
	 */
	private String lastText;

	EmailTextWatcher(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!lastText.equals(s.toString())) {
			activity.changed = true;
		}
		// The value is stored even when unchanged, so userInfo always mirrors the field.
		activity.userInfo.setEmail(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
