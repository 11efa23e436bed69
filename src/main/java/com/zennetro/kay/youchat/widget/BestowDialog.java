/*
 * Builds a reward panel from a layout, sets it at the bottom of the screen and shows it inside the
 * constructor, so callers set the avatar and listeners on a panel already on screen. The panel
 * loads the author's avatar, reads the typed diamond count and passes close, confirm and dismiss
 * events on to the caller's listeners.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;

/**
 * The reward panel: the author's avatar, the number of diamonds to give, close and confirm. It
 * shows itself at the bottom of the screen as soon as it is made.
 */
public class BestowDialog {

    public interface OnBestowClickListener {
        void onClickClose();

        void onClickConfirm();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Activity activity;
    private final Dialog dialog;
    private final EditText amount;

    public BestowDialog(Activity activity, View anchor) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_bestow);
        // Gravity is set before show so the window appears at the bottom straight away.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        amount = dialog.findViewById(R.id.et_bestow_amount);
        dialog.show();
    }

    public void setAvatar(String iconUrl) {
        GlideImageLoader.loadAnchorImage(activity, iconUrl, dialog.findViewById(R.id.iv_bestow_avatar));
    }

    /**
     * @return the number of diamonds typed, "0" when none
     */
    public String getAmount() {
        String text = amount.getText().toString().trim();
        // Blank input such as "  " gives "0"; any other text comes back unchecked, so "abc" is
        // returned as "abc".
        return text.isEmpty() ? "0" : text;
    }

    /**
     * Both buttons only call the listener and never dismiss the panel, so the listener calls
     * dismiss when the panel should close; a second call replaces the earlier listener.
     */
    public void setOnClickListener(final OnBestowClickListener listener) {
        dialog.findViewById(R.id.btn_bestow_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickClose();
            }
        });
        dialog.findViewById(R.id.btn_bestow_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickConfirm();
            }
        });
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // Wraps the platform callback so callers need no DialogInterface; it fires for a dismiss()
        // call here as well as for other ways of closing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
