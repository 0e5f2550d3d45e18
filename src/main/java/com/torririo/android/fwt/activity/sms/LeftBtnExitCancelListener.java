/*
 * Negative-button handler for the exit dialog raised by the action bar's left button: it only
 * dismisses the dialog.
 */
package com.torririo.android.fwt.activity.sms;

import android.content.DialogInterface;

class LeftBtnExitCancelListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    LeftBtnExitCancelListener(SendSMSActivity sendSMSActivity) {
        activity = sendSMSActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
