/*
 * Timer task that, when the timer fires, posts a message with what set to 1 to the given handler.
 * The dialog work then happens on the handler's thread rather than the timer thread.
 */
package com.torririo.android.fwt.fragment.mine;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class ClearCacheTask extends TimerTask {
    private final Handler handler;
    final ClearCacheClickListener clickListener;

    ClearCacheTask(ClearCacheClickListener listener, Handler handler) {
        this.clickListener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);

    }
}
