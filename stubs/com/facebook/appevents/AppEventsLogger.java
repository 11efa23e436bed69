/*
 * Stand-in for the Facebook SDK's app-event logging (see com.facebook.FacebookSdk): nothing is
 * sent.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }
}
