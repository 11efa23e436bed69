package com.zennetro.kay.youchat.ui.albums.view;

import android.app.Activity;

/**
 * The album, where the user picks pictures (at most intent_max_num).
 */
public class AlbumsActivity extends Activity {
}
