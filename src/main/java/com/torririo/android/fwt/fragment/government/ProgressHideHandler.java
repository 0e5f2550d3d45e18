/*
 * Hides BasicInforFragment's progress bar when the delayed message that PageChromeClient posts at
 * 100 percent progress arrives.
 */
package com.torririo.android.fwt.fragment.government;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHideHandler extends Handler {
    final BasicInforFragment fragment;

    ProgressHideHandler(BasicInforFragment fragment) {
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
