/*
 * Pages through the type "6" room list by passing each inherited load request to the presenter.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

/**
 * The special rooms (list type "6").
 */
public class SpecialFragment extends ReviewedFragment {

    public static SpecialFragment newInstance() {
        Bundle args = new Bundle();
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadDataFromServer(int pageId, int loadType) {
        // pageId and loadType pass through unchanged.
        mainPresenter.loadLiveRoomList(getActivity(), this, "6", pageId, loadType);
    }
}
