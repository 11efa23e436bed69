package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseFragment;

/**
 * The live tab's place among the tabs; going live opens AnchorActivity instead.
 */
public class LivePrepareFragment extends BaseFragment {

    public static LivePrepareFragment newInstance() {
        Bundle args = new Bundle();
        LivePrepareFragment fragment = new LivePrepareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.main_live_prepare_fragment;
    }
}
