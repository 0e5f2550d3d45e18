/*
 * Hides ContactFragment's progress bar when the delayed message that ContactChromeClient posts at
 * 100 percent progress arrives.
 */
package com.torririo.android.fwt.fragment.government;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ContactProgressHideHandler extends Handler {
    final ContactFragment fragment;

    ContactProgressHideHandler(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The bar is null until createView assigns it.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
