// Stand-in for the Baidu push SDK, which no registry serves: only the members this app calls; push itself is not rebuilt.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushSettings {
	private PushSettings() {
	}

	/** Does nothing: there is no push service to log. */
	public static void enableDebugMode(Context context, boolean debug) {
	}
}
