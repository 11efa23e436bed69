package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.moments.view.EmptyTipAdapter;

/**
 * What a room grid shows when it has no rooms: one cell telling so.
 */
public class EmptyAdapter extends EmptyTipAdapter {

    public EmptyAdapter(Activity activity) {
        super(activity, activity.getString(R.string.tip_empty_rooms));
    }
}
