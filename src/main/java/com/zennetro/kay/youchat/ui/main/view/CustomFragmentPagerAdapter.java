/*
 * Feeds the home screen's tab pager. It builds each page's fragment from its slot number, supplies
 * the tab titles and custom tab views, and decides whether the latest tab shows sub tabs. The
 * constructor stores the page count and the excellent-tab switch, then reads the stored "group"
 * list from preferences once. getItem and both title lookups branch on that switch, so the
 * fragment order and the title order must stay in step. isLatestHasSubTab reads only the list
 * loaded at construction, so later changes to the preference are not seen by this instance.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.SplashBean;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashReporter;
import com.zennetro.kay.youchat.thirdplatform.json.GsonProvider;

import java.util.List;

public class CustomFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Number of pages reported by getCount and the divisor in getItem. Titles are indexed by raw
     * position, so this should not exceed 6 when the excellent tab is open or 5 when it is closed.
     */
    private int pagerCount = 0;
    private boolean mIsManage;
    /**
     * Parsed from the "group" preference. It stays null when parsing fails, which
     * isLatestHasSubTab treats as no sub tabs.
     */
    private List<SplashBean.GroupBean> latestSubTab;
    /**
     * Position of the latest getItem call. The pager calls getItem when it creates a page,
     * including neighbours it preloads, so this follows page creation, not page selection.
     */
    private int index = 0;
    private boolean isExcellentOpen;


    /**
     * Six titles in the same order as getItem's slots when the excellent tab is open. They are
     * read from the application's resources when the adapter is built.
     */
    private String[] tabTitlesExcellentOpen = new String[]{
            YouChatApplication.getInstance().getString(R.string.tab_item_hot),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_best),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_latest),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_review),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_hide),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_special),
    };

    /**
     * Five titles for the closed order. The excellent title is left out, so every later title
     * moves up one slot.
     */
    private String[] tabTitlesExcellentClose = new String[]{
            YouChatApplication.getInstance().getString(R.string.tab_item_hot),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_latest),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_review),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_hide),
            YouChatApplication.getInstance().getString(R.string.home_tab_item_special),
    };


    public CustomFragmentPagerAdapter(FragmentManager fm, Context context, Boolean isManage, boolean isExcellentOpen, int pagerCount) {
        super(fm);
        this.context = context;
        // isManage is a Boolean and is unboxed here, so passing null throws.
        mIsManage = isManage;
        this.pagerCount = pagerCount;
        this.isExcellentOpen = isExcellentOpen;
        // Runs in the constructor so that latestSubTab is set before the pager asks for any page.
        loadLatestSubTab();
    }


    private void loadLatestSubTab() {
        try {
            latestSubTab = GsonProvider.getInstance().getGson().fromJson(PreferenceUtil.getString(AppContext.getInstance().getContext(), "group"), new TypeToken<List<SplashBean.GroupBean>>() {
            }.getType());
            
        } catch (Exception e) {
            // On a parse failure the error is reported and the stored value is reset to an empty
            // JSON array. The next adapter then parses an empty list and shows the single latest
            // page.
            CrashReporter.getInstance().report(e);
            PreferenceUtil.putString(AppContext.getInstance().getContext(), "group", "[]");
        }

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        index = position;
        // pagerCount must be above zero or the modulo throws. With it open, the tabs are 0 hot, 1
        // excellent, 2 latest, 3 reviewed, 4 hide, 5 special. With it closed, they are 0 hot, 1
        // latest, 2 reviewed, 3 hide, 4 special. Above six, a slot falls to default and returns
        // null.
        switch (position % pagerCount) {
            case 0:
                fragment = HotFragment.newInstance();
                break;
            case 1:
                // 优秀
                if (isExcellentOpen) {
                    fragment = ExcellentFragment.newInstance();
                } else {
                    // Without sub-tab groups the latest tab is a single LatestFragmentItem built
                    // with -1, -1 instead of the tabbed LatestFragment.
                    fragment = isLatestHasSubTab() ? LatestFragment.newInstance() : LatestFragmentItem.newInstance(-1, -1);
                }
                break;
            case 2:
                // 最新
                if (isExcellentOpen) {
                    fragment = isLatestHasSubTab() ? LatestFragment.newInstance() : LatestFragmentItem.newInstance(-1, -1);
                } else {
                    fragment = ReviewedFragment.newInstance();
                }
                break;
            case 3:
                if (isExcellentOpen) {
                    fragment = ReviewedFragment.newInstance();
                } else {
                    fragment = HideFragment.newInstance();
                }
                break;
            case 4:
                if (isExcellentOpen) {
                    fragment = HideFragment.newInstance();
                } else {
                    fragment = SpecialFragment.newInstance();
                }
                break;
            case 5:
                fragment = SpecialFragment.newInstance();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pagerCount;
    }


    public int getCurrentIndex() {
        return index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array for the current mode by raw position. For example, position 1 gives
        // the excellent title when open and the latest title when closed.
        return isExcellentOpen ? tabTitlesExcellentOpen[position] : tabTitlesExcellentClose[position];
    }

    public View getTabView(int position) {
        // Inflated with no parent. Manage mode shrinks the title to 11 sp.
        View v = LayoutInflater.from(context).inflate(R.layout.main_home_tablayout, null);
        TextView tv = v.findViewById(R.id.title);
        tv.setText(isExcellentOpen ? tabTitlesExcellentOpen[position] : tabTitlesExcellentClose[position]);
        if (mIsManage) {
            tv.setTextSize(11);
        }
        return v;
    }

    public boolean isLatestHasSubTab() {
        if (latestSubTab == null) {
            return false;
        }
        // True only for a non-null, non-empty list, so a failed or empty "group" preference both
        // give false.
        return latestSubTab.size() == 0 ? false : true;
    }
}
