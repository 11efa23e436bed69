package com.zennetro.kay.youchat.ui.other.view;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;

/**
 * Another user's profile, opened with the user's "uid"; the app only opens it.
 */
public class OtherActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.include_title_bar;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUIAndListener() {
    }
}
