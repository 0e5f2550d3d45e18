/*
 * Negative-button handler for the phrase-deletion dialog: it only dismisses the dialog, leaving
 * the phrase and the parent listener untouched.
 */
package com.torririo.android.fwt.activity.sms;

import android.content.DialogInterface;

class DeletePhraseCancelListener implements DialogInterface.OnClickListener {
    final PhraseMenuItemClickListener parent;


    DeletePhraseCancelListener(PhraseMenuItemClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
