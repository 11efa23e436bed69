/*
 * Holds one shared instance whose init passes the activity to IAppPay.init in portrait mode; it is
 * to be called before an AiBei payment starts.
 */
package com.zennetro.kay.youchat.thirdplatform.aibei;

import android.app.Activity;

import com.iapppay.sdk.main.IAppPay;

/**
 * Starts the AiBei (IAppPay) SDK before a payment.
 */
public class AiBeiPlatform {

    private static final AiBeiPlatform instance = new AiBeiPlatform();

    public static AiBeiPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        IAppPay.init(activity, IAppPay.PORTRAIT, "YOUR_IAPPPAY_APP_ID");
    }
}
