/*
 * Converts dp to pixels using the display density, rounded to nearest: 11 dp at density 1.5 gives
 * 16.5 + 0.5, so 17.
 */
package com.torririo.android.utils;

import android.content.Context;

public class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
