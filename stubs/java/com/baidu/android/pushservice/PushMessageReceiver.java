// Stand-in for the Baidu push SDK, which no registry serves: only the members this app calls; push itself is not rebuilt.
// onReceive hands each broadcast to the callback it names. ACTION_RECEIVE carries the results PushManager
// reports (EXTRA_METHOD, EXTRA_ERROR_CODE, EXTRA_TAGS); ACTION_MESSAGE a pushed message (EXTRA_MESSAGE,
// EXTRA_CUSTOM_CONTENT); the two notification actions EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT.
// The manifest registers the app's subclass for these actions.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TAGS = "tags";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";

	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
			onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra(EXTRA_METHOD);
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			List<String> tags = intent.getStringArrayListExtra(EXTRA_TAGS);
			if (tags == null) {
				tags = new ArrayList<String>();
			}
			if (METHOD_BIND.equals(method)) {
				// Unlike the Baidu SDK, whose onBind hands over the appid, userId, channelId and
				// requestId that the push service assigned, this stub passes empty strings for all
				// four.
				onBind(context, errorCode, "", "", "", "");
			} else if (METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, "");
			} else if (METHOD_SET_TAGS.equals(method)) {
				// Tag results differ from the SDK's too: failTags is always empty here and
				// requestId is empty, so every tag sent counts as set or deleted.
				onSetTags(context, errorCode, tags, new ArrayList<String>(), "");
			} else if (METHOD_DEL_TAGS.equals(method)) {
				onDelTags(context, errorCode, tags, new ArrayList<String>(), "");
			} else if (METHOD_LIST_TAGS.equals(method)) {
				onListTags(context, errorCode, tags, "");
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
