/*
 * Positive-button handler for the phrase-deletion dialog: it passes the phrase that the parent
 * menu listener stored in the activity's editingPhrase to the activity's deletePhrase.
 */
package com.torririo.android.fwt.activity.sms;

import android.content.DialogInterface;

class DeletePhraseConfirmListener implements DialogInterface.OnClickListener {
    final PhraseMenuItemClickListener parent;


    DeletePhraseConfirmListener(PhraseMenuItemClickListener listener) {
        parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.deletePhrase(parent.activity.editingPhrase);
    }
}
