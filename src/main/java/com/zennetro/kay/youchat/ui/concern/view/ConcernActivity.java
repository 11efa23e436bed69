package com.zennetro.kay.youchat.ui.concern.view;

import android.app.Activity;

/**
 * The users a user follows (data "concern") or his fans (data "funs"), for the uid given.
 */
public class ConcernActivity extends Activity {
}
