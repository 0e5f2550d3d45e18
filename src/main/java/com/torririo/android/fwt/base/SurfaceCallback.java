/*
 * Keeps LibVLC's video output attached to the activity's surface: it attaches on each size or
 * format change and detaches when the surface is destroyed.
 */
package com.torririo.android.fwt.base;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final BaseVideoPlayActivity activity;

    SurfaceCallback(BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Both callbacks do nothing while libVlc is null, so surface events that arrive before the
        // player exists are ignored.
        if (activity.libVlc != null)
            activity.libVlc.attachSurface(holder.getSurface(), activity);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (activity.libVlc != null)
            activity.libVlc.detachSurface();
    }
}
