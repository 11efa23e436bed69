package com.zennetro.kay.youchat.ui.edit.view;

import android.app.Activity;

/**
 * Where the user edits his profile.
 */
public class EditActivity extends Activity {
}
