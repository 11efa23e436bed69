package com.zennetro.kay.youchat.thirdplatform.crash;

import android.util.Log;

/**
 * Reports caught exceptions that the app recovers from.
 */
public class CrashReporter {

    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public void report(Exception e) {
        Log.e("CrashReporter", "caught", e);
    }
}
