/*
 * Encodes a bitmap as text: it is compressed to JPEG at quality 100 in memory, and the bytes are
 * Base64-encoded without line breaks.
 */
package com.torririo.android.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Bimp {

    private Bimp() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Base64 (no line breaks) of the bitmap compressed as JPEG.
     */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
