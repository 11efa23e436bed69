package com.zennetro.kay.youchat.ui.settings.view;

import android.app.Activity;

/**
 * The app's settings.
 */
public class SettingsActivity extends Activity {
}
