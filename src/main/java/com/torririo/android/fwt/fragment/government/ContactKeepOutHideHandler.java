/*
 * Hides ContactFragment's keep-out view when the delayed message that ContactWebClient sends after
 * a page finishes arrives.
 */
package com.torririo.android.fwt.fragment.government;

import android.os.Handler;
import android.os.Message;

class ContactKeepOutHideHandler extends Handler{
    final ContactFragment fragment;

    ContactKeepOutHideHandler(ContactFragment fragment) {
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
