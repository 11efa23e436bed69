/*
 * Closes the soft keyboard for the window an edit text belongs to, by handing the view's window
 * token to the input method service.
 */
package com.zennetro.kay.youchat.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /** Closes the soft keyboard that the edit text holds. */
    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
