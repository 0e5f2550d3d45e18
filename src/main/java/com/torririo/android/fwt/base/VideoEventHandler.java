/*
 * Handler that turns player event messages, keyed by the event int in the message data, into
 * updates on the video activity. On 260 it restores a saved position, sets up the seek bar and
 * length text, starts the time ticks and dismisses the progress dialog. Code 266 shows a
 * load-failure toast, 265 finishes the activity, 12288 shows a hardware-acceleration error and
 * 12289 an invalid-url notice. Messages without data are ignored.
 */
package com.torririo.android.fwt.base;

import android.os.Handler;
import android.os.Message;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.T;

import org.videolan.vlc.util.Util;

class VideoEventHandler extends Handler {
    final BaseVideoPlayActivity activity;

    VideoEventHandler(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.getData() == null)
            return;

        switch (msg.getData().getInt("event")) {
            case 260:
                int length = (int) activity.libVlc.getLength();
                // A savedPosition of -1 means there is nothing to restore; it is reset after one
                // seek so later 260 events do not jump back.
                if (activity.savedPosition != -1) {
                    activity.libVlc.setTime(activity.savedPosition);
                    activity.savedPosition = -1;
                }
                // A length of 0 or less leaves the seek bar and time ticks untouched.
                if (length > 0) {
                    activity.seekBar.setMax(length);
                    activity.lengthView.setText(Util.millisToString(length));

                    // Removing pending messages first keeps a single tick loop running, since
                    // PlayerHandler reposts message 2 on its own.
                    activity.uiHandler.removeMessages(2);
                    activity.uiHandler.sendEmptyMessage(2);
                }
                if (activity.libVlc.isPlaying()) {
                    activity.playButton.setImageResource(R.drawable.ic_player_overlay_pause);

                    // The surface layout update is deduplicated the same way and delayed by 800
                    // ms.
                    activity.uiHandler.removeMessages(4);
                    activity.uiHandler.sendEmptyMessageDelayed(4, 800L);
                } else {
                    // If playback has not started, the controls are shown instead of a pause icon.
                    activity.showControls();
                }
                if(activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                break;
            case 266:
                T.showShort(activity.getApplicationContext(), "加载视频失败！");
                break;
            case 265:
                activity.finish();
                break;
            case 12288:
                T.showShort(activity.getApplicationContext(), "硬件加速错误");
                activity.showHardwareError();
                break;
            case 12289:
                activity.showInvalidUrl();
                break;
            default:
                break;
        }
    }
}
