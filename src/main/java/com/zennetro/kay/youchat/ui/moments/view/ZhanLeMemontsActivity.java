package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;

/**
 * The signed-in user's own moments.
 */
public class ZhanLeMemontsActivity extends BaseActivity {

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
