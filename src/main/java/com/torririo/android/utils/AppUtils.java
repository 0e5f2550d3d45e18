/*
 * Reads this app's own version code and version name from the package manager, looking up the
 * context's package name; if that lookup fails, the code falls back to 0 and the name to null.
 */
package com.torririo.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers of getVersionName must allow for null.
            return null;
        }
    }
}
