/*
 * Stand-in for the Ping++ payment SDK, a billing service that is not rebuilt: createPayment opens
 * the stand-in PaymentActivity, which answers "cancel" (unpaid). Only a test's own call may hand
 * the caller another answer.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_CHARGE, charge), REQUEST_CODE_PAYMENT);
    }
}
