/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex characters; EncodeMd5 just
 * calls getMD5Str.
 */
package com.torririo.android.utils;

import java.security.MessageDigest;

public class Md5Utils {

    private Md5Utils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String EncodeMd5(String str) {
        return getMD5Str(str);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String getMD5Str(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns the signed byte into 0 to 255, so -1 prints as ff, not a negative
                // number.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java platforms must provide both MD5 and UTF-8; a null str also ends here, wrapped
            // in a RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
