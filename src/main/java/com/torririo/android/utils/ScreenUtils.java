/*
 * Screen width in pixels from the display metrics, which follow the current orientation.
 */
package com.torririo.android.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
