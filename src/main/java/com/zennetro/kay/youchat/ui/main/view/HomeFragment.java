/*
 * Builds the hall screen. It reads the stored "excellent" switch and makes a pager adapter sized
 * to five or six tabs. It then wires the pager to the tab strip and replaces each tab's look with
 * the adapter's own view.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.ui.BaseFragment;

/**
 * The hall: tabs of live-room lists over a pager. The stored switch "excellent" ("1" open) adds
 * the excellent tab, giving six tabs instead of five.
 */
public class HomeFragment extends BaseFragment {

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_fragment;
    }

    @Override
    public void initUI(View view) {
        // Any stored value other than "1", including the default "0" when nothing is stored,
        // leaves the tab off.
        boolean excellentOpen = "1".equals(PreferenceUtil.getString(AppContext.getInstance().getContext(), "excellent", "0"));
        CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getChildFragmentManager(),
                getActivity(), false, excellentOpen, excellentOpen ? 6 : 5);
        ViewPager pager = view.findViewById(R.id.home_viewpager);
        pager.setAdapter(adapter);
        TabLayout tabs = view.findViewById(R.id.home_tabs);
        tabs.setupWithViewPager(pager);
        // This loop must run after setupWithViewPager, which creates the tabs from the adapter;
        // getTabAt depends on the adapter's count matching the tabs that call made.
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }
}
