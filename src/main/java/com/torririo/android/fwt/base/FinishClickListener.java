/*
 * Dialog button listener that finishes the owning video activity whichever button is pressed.
 */
package com.torririo.android.fwt.base;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final BaseVideoPlayActivity activity;

    FinishClickListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
