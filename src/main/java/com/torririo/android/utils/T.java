/*
 * Toast shortcuts, each showing a message at once, either short or long. The int overloads take a
 * string resource id, the CharSequence ones the text itself. Call them on a thread with a Looper,
 * normally the main one.
 */
package com.torririo.android.utils;

import android.content.Context;
import android.widget.Toast;

public class T {

    private T() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
