package com.zennetro.kay.youchat.ui.anchor.view;

import android.app.Activity;

/**
 * Where an anchor prepares and starts a live show.
 */
public class AnchorActivity extends Activity {
}
