/*
 * showLog and i log at info level under one fixed tag, and d logs at debug level under the
 * caller's tag. String.valueOf turns a null message into "null".
 */
package com.solmefen.easybrowser.support;

import android.util.Log;

/**
 * Writes the app's debug messages to logcat.
 */
public class LogUtils {
    private static final String TAG = "EasyBrowser";

    public static void showLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
