/*
 * Clears the activity's editingPhrase when the phrase popup closes, so no stale phrase stays
 * selected after the popup is gone.
 */
package com.torririo.android.fwt.activity.sms;

import android.widget.PopupWindow;

class EditPhraseDismissListener implements PopupWindow.OnDismissListener {
    final EditPhraseActivity activity;

    EditPhraseDismissListener(EditPhraseActivity editPhraseActivity) {
        activity = editPhraseActivity;
    }

    @Override
    public void onDismiss() {
        activity.editingPhrase = null;
    }
}
