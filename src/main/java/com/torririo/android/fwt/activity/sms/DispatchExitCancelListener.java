/*
 * Negative-button handler for the exit dialog raised by the back key: it dismisses the dialog so
 * editing of the message continues.
 */
package com.torririo.android.fwt.activity.sms;

import android.content.DialogInterface;

class DispatchExitCancelListener implements DialogInterface.OnClickListener {
    final SendSMSActivity activity;

    DispatchExitCancelListener(SendSMSActivity sendSMSActivity) {
        activity = sendSMSActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
