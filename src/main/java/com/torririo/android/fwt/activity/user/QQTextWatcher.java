/*
 * Tracks edits to the QQ field of the personal center. beforeTextChanged saves the old text, and
 * afterTextChanged marks the activity changed when the text differs. The new text is copied into
 * userInfo on every edit.
 */
package com.torririo.android.fwt.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

class QQTextWatcher implements TextWatcher {

    private String lastText;
    final PersonalCenterActivity activity;

    QQTextWatcher(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // lastText was set by beforeTextChanged, which runs before this method for every edit.
        if (!lastText.equals(s.toString())) {
            activity.changed = true;
        }
        activity.userInfo.setQQ(s.toString());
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
