package com.zennetro.kay.youchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing a layout in a style; its views are found with findViewById.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
    }

    /**
     * @param gravity   where the window sits; 0 keeps the centre
     * @param fullScreen whether the window fills the screen
     */
    public AlertDialog(Context context, int layoutRes, int styleRes, int gravity, boolean fullScreen) {
        this(context, layoutRes, styleRes);
        Window window = getWindow();
        if (gravity != Gravity.NO_GRAVITY) {
            window.setGravity(gravity);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
