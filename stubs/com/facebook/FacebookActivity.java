/*
 * Stand-in for the Facebook SDK's login screen (see FacebookSdk): there is no sign-in service
 * here, so it answers at once that the login was cancelled, with no intent, as a back-out does.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
