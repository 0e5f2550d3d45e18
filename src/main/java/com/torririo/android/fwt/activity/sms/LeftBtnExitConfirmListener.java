/*
 * Positive-button handler for the left-button exit dialog: it empties the message input, then
 * finishes the activity, dropping the unsent text.
 */
package com.torririo.android.fwt.activity.sms;

import android.content.DialogInterface;

class LeftBtnExitConfirmListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    LeftBtnExitConfirmListener(SendSMSActivity sendSMSActivity) {
        activity = sendSMSActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.contentEdit.setText("");
        activity.finish();
    }
}
