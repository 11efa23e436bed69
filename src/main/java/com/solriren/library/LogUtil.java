/*
 * Sends debug and error lines to Android's log; d, debug and log(msg) all write at debug level
 * under the fixed tag.
 */
package com.solriren.library;

import android.util.Log;

/**
 * Debug and error logging under one tag.
 */
public class LogUtil {

    private static final String TAG = "YouChat";

    /**
     * String.valueOf turns a null message into the text "null".
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
