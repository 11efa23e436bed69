package com.zennetro.kay.youchat.ui.message.view;

import android.app.Activity;

/**
 * The message center, opened on the tab given (tab).
 */
public class MessageCenterActivity extends Activity {
}
