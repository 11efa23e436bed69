/*
 * Builds the latest-rooms screen from the group list stored as JSON under "group". The pager gets
 * one LatestFragmentItem per group, in stored order, and each tab is named after its group. Pages
 * are made through the child fragment manager, so they live inside this fragment.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.SplashBean;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.json.GsonProvider;
import com.zennetro.kay.youchat.ui.BaseFragment;

import java.util.List;

/**
 * The latest rooms in sub-tabs, one for each stored group ("group").
 */
public class LatestFragment extends BaseFragment {

    public static LatestFragment newInstance() {
        Bundle args = new Bundle();
        LatestFragment fragment = new LatestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_latest_fragment;
    }

    @Override
    public void initUI(View view) {
        // The TypeToken carries the generic element type through to Gson, which erasure would
        // otherwise lose.
        final List<SplashBean.GroupBean> groups = GsonProvider.getInstance().getGson().fromJson(
                PreferenceUtil.getString(AppContext.getInstance().getContext(), "group"), new TypeToken<List<SplashBean.GroupBean>>() {
                }.getType());
        ViewPager pager = view.findViewById(R.id.latest_viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Passes the group's id and its tab position; FragmentPagerAdapter calls getItem
                // only when it holds no fragment yet for that position.
                return LatestFragmentItem.newInstance(groups.get(position).getId(), position);
            }

            @Override
            public int getCount() {
                // The tab count is fixed by the list parsed in initUI, so groups stored later
                // appear only when the view is rebuilt.
                return groups.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return groups.get(position).getName();
            }
        });
        ((TabLayout) view.findViewById(R.id.latest_tabs)).setupWithViewPager(pager);
    }
}
