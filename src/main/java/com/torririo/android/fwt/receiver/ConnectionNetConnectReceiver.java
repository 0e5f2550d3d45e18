/*
 * Finishes every activity in activityList when a connectivity broadcast reports a Wi-Fi network as
 * DISCONNECTED while NetworkUtils.isNetConnected still reports a connection. It then calls
 * T.showLong with a string resource and empties the list. The receiver never adds to the static
 * list; it only finishes and clears what is already in it.
 */
package com.torririo.android.fwt.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.text.TextUtils;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ：网络连接变化广播接收者，WiFi断开而仍有网络时关闭已登记的页面
 */
public class ConnectionNetConnectReceiver extends BroadcastReceiver {

	/**
	 * Static registry of activities to finish on the next qualifying Wi-Fi drop; it lives for the
	 * whole process, not per receiver instance.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		NetworkInfo nInfo = (NetworkInfo) intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (NetworkUtils.isNetConnected(context)) {
				// Only a Wi-Fi network going to DISCONNECTED triggers the cleanup; a mobile
				// network dropping or Wi-Fi connecting leaves the list untouched.
				if (nInfo.getState() == State.DISCONNECTED
						&& nInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (activityList != null && activityList.size() > 0) {
						for (Activity mActivity : activityList) {
							mActivity.finish();
						}
						T.showLong(context, R.string.video_play_tishi3);
						// Cleared after the loop, not inside it, because removing during the
						// for-each would throw ConcurrentModificationException; the next
						// qualifying broadcast then finds nothing to finish.
						activityList.clear();
					}
				}
			}
		}
	}

}
