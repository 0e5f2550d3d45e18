/*
 * Key listener on the non-cancelable update dialog. The first back press dismisses it and returns
 * false. Every other key event, including repeated back presses, returns true and is consumed.
 */
package com.torririo.android.fwt.fragment.mine;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ProgressKeyListener implements DialogInterface.OnKeyListener {
    final MyFragment fragment;

    ProgressKeyListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            fragment.updateDialog.dismiss();
            return false;
        }
        return true;
    }
}
