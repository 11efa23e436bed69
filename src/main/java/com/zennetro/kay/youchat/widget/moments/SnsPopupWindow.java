package com.zennetro.kay.youchat.widget.moments;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The popup a moment row keeps for its actions.
 */
public class SnsPopupWindow extends PopupWindow {

    public SnsPopupWindow(Context context) {
        super(context);
    }
}
