/*
 * Stand-in for Tencent's X5 web engine (TBS), which is not served: the app's web views use the
 * system WebView, so starting the engine does nothing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public enum WebviewInitType {
        PRELOAD_ONLY
    }

    public interface PreInitCallback {
    }

    public static void initX5Environment(Context context, WebviewInitType type, PreInitCallback callback) {
    }
}
