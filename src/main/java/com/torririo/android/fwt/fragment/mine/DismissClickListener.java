/*
 * Negative-button handler for the logout confirmation; it only dismisses the dialog and leaves the
 * stored fragment untouched.
 */
package com.torririo.android.fwt.fragment.mine;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MyFragment fragment;

    DismissClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
