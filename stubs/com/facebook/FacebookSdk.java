/*
 * Stand-in for the Facebook sign-in SDK, which is not rebuilt here: it keeps the SDK's calls and
 * hands a login's outcome to the registered callback through CallbackManager.onActivityResult.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }
}
