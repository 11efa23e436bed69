package com.zennetro.kay.youchat.widget;

import android.content.Context;

/**
 * The same dialog as {@link AlertDialog}, under the name the notice screen uses.
 */
public class CustomAlertDialog extends AlertDialog {

    public CustomAlertDialog(Context context, int layoutRes, int styleRes) {
        super(context, layoutRes, styleRes);
    }
}
