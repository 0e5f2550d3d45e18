/*
 * Lets the back key abort a send while the non-cancelable progress dialog is up: it cancels the
 * task without interrupting it and dismisses the dialog, while other keys and repeated back
 * presses are consumed and do nothing.
 */
package com.torririo.android.fwt.activity.sms;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 短信发送进度对话框键盘监听器
 */
class SendProgressKeyListener implements DialogInterface.OnKeyListener {
    final SendSMSActivity activity;

    SendProgressKeyListener(SendSMSActivity smsActivity) {
        activity = smsActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (activity.sendTask != null) {
                activity.sendTask.cancel(false);
            }
            activity.progressDialog.dismiss();
            return false;
        } else {
            return true;
        }
    }
}
