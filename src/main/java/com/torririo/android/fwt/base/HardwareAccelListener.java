/*
 * Dialog button listener that switches playback over to running with hardware acceleration off and
 * starts it again.
 */
package com.torririo.android.fwt.base;

import android.content.DialogInterface;

class HardwareAccelListener implements DialogInterface.OnClickListener {
    final BaseVideoPlayActivity activity;

    HardwareAccelListener(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The current mode is saved in hwAccelMode before it is set to zero below.
        activity.useHwAccel = true;
        activity.hwAccelMode = activity.libVlc.getHardwareAcceleration();
        // turn hardware acceleration off
        activity.libVlc.setHardwareAcceleration(0);
        activity.startWithWakeLock();
    }
}
