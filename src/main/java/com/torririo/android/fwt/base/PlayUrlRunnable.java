/*
 * Runnable that loads the activity's url into LibVLC and plays it at the given index, first
 * resolving the url through YuanjiaoClient when hwDecode is set.
 */
package com.torririo.android.fwt.base;

import android.os.Bundle;

import com.torririo.android.fwt.client.YuanjiaoClient;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;

class PlayUrlRunnable implements Runnable {
    private long index;

    final BaseVideoPlayActivity activity;

    PlayUrlRunnable(BaseVideoPlayActivity activity, long i) {
        this.activity = activity;
        index = i;
    }

    @Override
    public void run() {
        if (activity.hwDecode) {
            activity.url = YuanjiaoClient.getRealPlayUrl(
                    activity.getApplicationContext(), activity.url);
            // The flag is cleared so the url is resolved only once, even if this runnable runs
            // again.
            activity.hwDecode = false;
        }

        // A null or empty url, or a missing player, plays nothing and instead posts event code
        // 12289.
        if (activity.url == null || activity.url.equals("") || activity.libVlc == null) {
            if (activity.eventHandler != null) {
                // VideoEventHandler handles code 12289 by calling showInvalidUrl.
                activity.eventHandler.callback(12289, new Bundle());
            }
            return;
        }

        activity.url = LibVLC.PathToURI(activity.url);
        activity.libVlc.setMediaList();
        // The list is cleared before adding, so the new media is the only entry and sits at index
        // 0.
        activity.libVlc.getMediaList().clear();
        activity.libVlc.getMediaList().add(new Media(activity.libVlc, activity.url));
        // The long index is narrowed to int for playIndex.
        activity.libVlc.playIndex((int) index);
    }
}
