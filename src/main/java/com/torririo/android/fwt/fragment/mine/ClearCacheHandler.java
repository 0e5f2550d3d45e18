/*
 * Receives the message posted by ClearCacheTask. For what code 1 it closes the fragment's
 * clearDialog and reports that the cache was cleared. Any other code goes straight to the default
 * handling.
 */
package com.torririo.android.fwt.fragment.mine;

import android.os.Handler;
import android.os.Message;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.utils.T;

class ClearCacheHandler extends Handler {
    final ClearCacheClickListener clickListener;

    ClearCacheHandler(ClearCacheClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                clickListener.fragment.clearDialog.dismiss();
                T.showShort(MyApplication.getAppContext(), "缓存数据已经全部清理掉了！");
                break;
        }
        super.handleMessage(message);
    }
}
