/*
 * Key listener for a dialog. A first Back press (repeat count 0) cancels any running region login
 * task, dismisses userInfoDialog and returns false. Every other key event, including repeated
 * Back, returns true, so the dialog consumes it.
 */
package com.torririo.android.fwt.activity.user;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * KEYCODE_BACK事件监听器
 */
class LoginKeyListener implements DialogInterface.OnKeyListener {

    final LoginActivity activity;

    LoginKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (activity.mainRegionLoginTask != null) {
                activity.mainRegionLoginTask.cancel(false);
            }
            activity.userInfoDialog.dismiss();
        } else {
            flag = true;
        }
        return flag;
    }
}
