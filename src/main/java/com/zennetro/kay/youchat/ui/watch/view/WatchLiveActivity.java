package com.zennetro.kay.youchat.ui.watch.view;

import android.app.Activity;

/**
 * A live room's player, for the room given by the extras (rtmpurl, roomid, id, uid, ...).
 */
public class WatchLiveActivity extends Activity {
}
