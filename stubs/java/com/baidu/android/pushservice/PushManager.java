// Stand-in for the Baidu push SDK, which no registry serves: only the members this app calls; push itself is not rebuilt.
// Nothing is sent anywhere. Binding and tags are kept in memory, and each call reports its result the
// way the SDK does, as a broadcast to this package's PushMessageReceiver (PushMessageReceiver.ACTION_RECEIVE).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PushManager {
	private static final Set<String> TAGS = new LinkedHashSet<String>();

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		send(context, PushMessageReceiver.METHOD_BIND, null);
	}

	public static void stopWork(Context context) {
		send(context, PushMessageReceiver.METHOD_UNBIND, null);
	}

	public static void listTags(Context context) {
		synchronized (TAGS) {
			send(context, PushMessageReceiver.METHOD_LIST_TAGS, new ArrayList<String>(TAGS));
		}
	}

	public static void setTags(Context context, List<String> tags) {
		synchronized (TAGS) {
			TAGS.addAll(tags);
		}
		send(context, PushMessageReceiver.METHOD_SET_TAGS, new ArrayList<String>(tags));
	}

	public static void delTags(Context context, List<String> tags) {
		synchronized (TAGS) {
			TAGS.removeAll(tags);
		}
		send(context, PushMessageReceiver.METHOD_DEL_TAGS, new ArrayList<String>(tags));
	}

	private static void send(Context context, String method, ArrayList<String> tags) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		if (tags != null) {
			intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_TAGS, tags);
		}
		context.sendBroadcast(intent);
	}
}
