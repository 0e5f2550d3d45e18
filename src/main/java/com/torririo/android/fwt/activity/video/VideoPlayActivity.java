/*
 * Opens the base video player with a wake lock and, when NetworkUtils reports no Wi-Fi connection,
 * shows a long toast.
 */
package com.torririo.android.fwt.activity.video;

import android.os.Bundle;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseVideoPlayActivity;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;

/**
 * 
 * 视频播放Activity
 * 
 */
public class VideoPlayActivity extends BaseVideoPlayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startWithWakeLock();
        // Only warns; playback setup is not stopped by this check.
        if (NetworkUtils.isNotWifiConnected(getApplicationContext())) {
            T.showLong(getApplicationContext(), R.string.video_play_tishi1);
        }
    }

}
