package com.zennetro.kay.youchat.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with a title and up to two buttons, built in a chain and then shown. A button's
 * listener, when there is one, runs before the dialog closes.
 */
public class TipDialog {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public TipDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public TipDialog builder() {
        return this;
    }

    public TipDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Sets the message; on a dialog already shown it replaces the text shown.
     */
    public TipDialog setMsg(String msg) {
        builder.setMessage(msg);
        if (dialog != null) {
            dialog.setMessage(msg);
        }
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public TipDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, click(listener));
        return this;
    }

    public TipDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, click(listener));
        return this;
    }

    public void show() {
        dialog = builder.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        };
    }
}
