/*
 * Fetches a page of the type "4" room list through the shared presenter whenever the inherited
 * loading hook asks for one.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

/**
 * The hidden rooms (list type "4").
 */
public class HideFragment extends ReviewedFragment {

    /**
     * The arguments bundle is empty because the fragment needs no parameters.
     */
    public static HideFragment newInstance() {
        Bundle args = new Bundle();
        HideFragment fragment = new HideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadDataFromServer(int pageId, int loadType) {
        mainPresenter.loadLiveRoomList(getActivity(), this, "4", pageId, loadType);
    }
}
