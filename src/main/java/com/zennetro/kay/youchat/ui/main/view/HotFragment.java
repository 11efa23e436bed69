/*
 * Shows the type "1" room list below a notice banner. initUI sets up the inherited grid and
 * attaches the banner to an adapter over a shared notice list. It then asks the presenter for
 * notices and refills that list when they arrive.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The hot rooms (list type "1"), under a banner of the notices; the banner hides when there are
 * none.
 */
public class HotFragment extends ReviewedFragment {

    /**
     * Shared with the banner adapter, so it is cleared and refilled in place rather than replaced.
     */
    private final List<NoticeInfo> notices = new ArrayList<>();

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_hot_fragment;
    }

    @Override
    public void initUI(View view) {
        // Runs first so the inherited view setup is finished before the banner is wired.
        super.initUI(view);
        final ViewPager banner = view.findViewById(R.id.hot_notice_pager);
        final NoticePagerAdapter adapter = new NoticePagerAdapter(getActivity(), notices);
        banner.setAdapter(adapter);
        mainPresenter.loadNotices(new Action1<List<NoticeInfo>>() {
            @Override
            public void call(List<NoticeInfo> list) {
                notices.clear();
                notices.addAll(list);
                adapter.notifyDataSetChanged();
                // Checked after the refill, so an empty answer collapses the banner's space with
                // GONE rather than leaving a blank pager.
                banner.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadDataFromServer(int pageId, int loadType) {
        mainPresenter.loadLiveRoomList(getActivity(), this, "1", pageId, loadType);
    }
}
