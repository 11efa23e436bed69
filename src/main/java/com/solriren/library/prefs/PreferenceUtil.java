/*
 * Reads and writes strings and ints in the private preferences file named youchat; every call
 * fetches that file from the given context.
 */
package com.solriren.library.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("youchat", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Without a stored value this returns null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background; the new value is readable at once within the
        // process.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Returns 0 when the key is absent, so a stored 0 and no value look alike.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
