/*
 * Stand-in for the IAppPay (AiBei) payment SDK, a billing service that is not rebuilt: startPay
 * pays nothing and answers PAY_CANCEL on the main thread. Only a test's own call (answerNextPay)
 * may make one payment answer otherwise.
 */
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    public static final int PORTRAIT = 1;
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 2;

    private static int nextResult = PAY_CANCEL;
    private static String lastPayParam;

    public static void init(Activity activity, int screenType, String appId) {
    }

    public static void startPay(Activity activity, String payParam, IPayResultCallback callback) {
        lastPayParam = payParam;
        final int result = nextResult;
        nextResult = PAY_CANCEL;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onPayResult(result, "", result == PAY_SUCCESS ? "paid" : "not paid"));
    }

    /** For tests: the next payment answers with this result code. */
    public static void answerNextPay(int resultCode) {
        nextResult = resultCode;
    }

    /** For tests: no payment made yet, and the next one answers unpaid. */
    public static void reset() {
        nextResult = PAY_CANCEL;
        lastPayParam = null;
    }

    /** For tests: the parameters of the latest payment. */
    public static String lastPayParam() {
        return lastPayParam;
    }
}
