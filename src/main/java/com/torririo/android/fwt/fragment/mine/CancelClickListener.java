/*
 * Negative-button handler for the clear-cache confirmation; it only dismisses the dialog and never
 * reads the stored fragment.
 */
package com.torririo.android.fwt.fragment.mine;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MyFragment fragment;

    CancelClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
