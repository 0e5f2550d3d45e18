/*
 * Hides BasicInforFragment's keep-out view when the delayed message that PageWebClient sends after
 * a page finishes arrives.
 */
package com.torririo.android.fwt.fragment.government;

import android.os.Handler;
import android.os.Message;

class KeepOutHideHandler extends Handler{
    final BasicInforFragment fragment;

    KeepOutHideHandler(BasicInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The view is null until createView runs.
        if (fragment.keepOutView != null) {
            fragment.keepOutView.hideProgress(false, 0);
        }
    }
}
