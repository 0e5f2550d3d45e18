package com.torririo.android.fwt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.torririo.android.utils.NetworkUtils;

/**
 * Shows the network prompt of the current page when offline and hides it when online.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    /**
     * Set and cleared by BaseFragmentActivity; null when no such page is open.
     */
    public static View networkPromptView;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && networkPromptView != null) {
            networkPromptView.setVisibility(
                    NetworkUtils.isNetConnected(context) ? View.GONE : View.VISIBLE);
        }
    }
}
