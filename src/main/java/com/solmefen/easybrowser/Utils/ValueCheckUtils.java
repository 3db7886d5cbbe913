/*
 * Two checks: the recency of a millisecond timestamp, and the equality of a non-empty string.
 */
package com.solmefen.easybrowser.Utils;

import android.text.TextUtils;

public class ValueCheckUtils {
    public static boolean isWithinLastDay(long timestamp) {
        long elapsedSeconds = (System.currentTimeMillis() - timestamp) / 1000;
        // Integer division floors the elapsed time, so anything under one second old, or in the
        // future, fails.
        return 0 < elapsedSeconds && elapsedSeconds < 86400;
    }

    public static boolean isEqualNonEmpty(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return false;
        }
 
        return a.equals(b);
    }
}
