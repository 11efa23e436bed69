package com.zennetro.kay.youchat.ui.moments.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.widget.TipDialog;

/**
 * Base of the moments screens: the comment panel the screen looks up, the keyboard, the large
 * picture and notices.
 */
public abstract class MomentsBaseActivity extends BaseActivity {

    /** The panel with the comment box and its send button. */
    protected View commentInputPanel;
    protected EditText commentEdit;
    /** Whether the keyboard was last seen open. */
    protected boolean keyboardShown;

    protected void openSoftKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void closeSoftKeyboard(IBinder windowToken) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * The picture over the whole screen; a tap closes it.
     */
    protected void showLargeImage(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }

    protected void showMessage(String msg) {
        new TipDialog(this).builder().setTitle(getString(R.string.title_warm_title)).setMsg(msg)
                .setCancelable(true).setPositiveButton(getString(R.string.ysf_ok), null).show();
    }
}
