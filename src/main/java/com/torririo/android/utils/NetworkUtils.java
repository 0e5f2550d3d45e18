/*
 * Answers connectivity questions from the ConnectivityManager's active network: isNetConnected is
 * true for any connected network, and isNotWifiConnected only when that network is mobile data.
 * When there is no active network, both return false.
 */
package com.torririo.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * true when the active connection is mobile data
     */
    public static boolean isNotWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Any other connected type, Ethernet as well as Wi-Fi, also gives false.
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
