/*
 * Debug logging switch: d forwards to Log.d only while isDebug is true, which holds until
 * writeLogs(false) is called.
 */
package com.torririo.android.utils;

import android.util.Log;

public class L {

    private static boolean isDebug = true;

    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void writeLogs(boolean enable) {
        isDebug = enable;
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }
}
