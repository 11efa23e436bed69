package com.zennetro.kay.youchat.ui.login.view;

import android.app.Activity;

/**
 * The login screen.
 */
public class LoginActivity extends Activity {
}
