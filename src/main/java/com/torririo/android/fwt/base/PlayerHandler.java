/*
 * Handler for the video activity's UI messages, held through a weak reference: 1 hides controls, 2
 * and 3 repost themselves to refresh the playback time and the clock, and 4 updates the surface
 * layout.
 */
package com.torririo.android.fwt.base;

import android.os.Message;

import com.torririo.android.utils.TimeUtils;

import org.videolan.vlc.util.WeakHandler;

class PlayerHandler extends WeakHandler<BaseVideoPlayActivity> {

    public PlayerHandler(BaseVideoPlayActivity owner) {
        super(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseVideoPlayActivity activity = getOwner();
        // Once the activity is gone the owner is null and the message is dropped, which also ends
        // the self-reposting loops.
        if(activity == null) return;

        switch (msg.what) {
            case 1:
                activity.hideControls();
                break;
            case 2:
                int pos = activity.updateTimeDisplay();
                msg = obtainMessage(2);
                // The delay lands the next tick on the next whole second of playback; for example
                // pos 3250 gives a 750 ms delay.
                sendMessageDelayed(msg, 1000 - (pos % 1000));
                break;
            case 3:
                // Update the clock
                activity.systemTimeView.setText(TimeUtils.longToString(System.currentTimeMillis(), "HH:mm"));
                // Refresh again in one second
                msg = obtainMessage(3);
                sendMessageDelayed(msg, 1000L);
                break;
            case 4:
                activity.updateSurfaceLayout();
                break;
            default:
                break;
        }
    }
}
