package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;

/**
 * The latest rooms (list type "3") of one group, or of all for group -1.
 */
public class LatestFragmentItem extends ReviewedFragment {

    private int groupId = -1;

    /**
     * @param groupId  the group's id, -1 for all
     * @param position the sub-tab it stands at, -1 without sub-tabs (the group tells it)
     */
    public static LatestFragmentItem newInstance(int groupId, int position) {
        Bundle args = new Bundle();
        args.putInt("group", groupId);
        LatestFragmentItem fragment = new LatestFragmentItem();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
        groupId = bundle.getInt("group", -1);
    }

    @Override
    protected void loadDataFromServer(int pageId, int loadType) {
        mainPresenter.getLiveRoomList(getActivity(), this, "3", groupId < 0 ? "0" : String.valueOf(groupId),
                pageId, loadType);
    }
}
