/*
 * Stand-in for the Ping++ payment screen (see Pingpp): it pays nothing and answers "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel")
                .putExtra("error_msg", "").putExtra("extra_msg", ""));
        finish();
    }
}
