/*
 * Dialog key listener that closes both the dialog and the owning video activity on the first press
 * of Back.
 */
package com.torririo.android.fwt.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BaseVideoPlayActivity activity;

    BackKeyListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any other key, or a repeated Back, returns true, so the dialog consumes it and stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
            activity.finish();
            return false;
        }
        return true;
    }
}
