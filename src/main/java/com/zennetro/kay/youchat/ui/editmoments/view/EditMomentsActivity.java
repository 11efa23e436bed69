package com.zennetro.kay.youchat.ui.editmoments.view;

import android.app.Activity;

/**
 * Where a moment is written around the pictures picked (intent_selected_picture).
 */
public class EditMomentsActivity extends Activity {
}
