/*
 * Shows a pull-to-refresh grid of live rooms for the excellent tab and pages through them with the
 * injected MainPresenter. Pulling down asks for page startPageId with the REFRESH code, and
 * pulling up asks for pageId with LOAD_MORE. showLiveRoomList then branches on the code it is
 * given to either replace or extend mData. The first load starts from setUserVisibleHint when the
 * tab first becomes visible. The grid adapter is created on the first delivered page and shares
 * mData, so later pages only need a notify.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.util.DateUtils;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.component.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshBase;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class ExcellentFragment extends BaseFragment implements MainViewInterface.View {

    private static final String TAG = "ExcellentFragment";
    /**
     * Page that a refresh always requests. After a refresh, pageId is set one past it.
     */
    private final int startPageId = 1;
    @BindView(R.id.excellent_xgridview)
    PullToRefreshGridView excellentXgridview;
    @Inject
    MainPresenter mainPresenter;

    private List<LiveRoom> mData = new ArrayList<>();
    /**
     * Next page for pull-up loading. It starts at 1, becomes 2 after any refresh and grows by one
     * for each non-empty load-more result.
     */
    private int pageId = 1;
    /**
     * Request codes passed to the presenter and handed back to showLiveRoomList, which uses them
     * to tell a reload from an appended page.
     */
    private static final int AUTO = 11;
    private static final int LOAD_MORE = 12;
    private static final int REFRESH = 13;
    private UserInfo userInfo;
    ExcellentFragmentAdapter excellentFragmentAdapter;

    public ExcellentFragment() {
        // Required empty public constructor
    }

    public static ExcellentFragment newInstance() {

        Bundle args = new Bundle();

        ExcellentFragment fragment = new ExcellentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initInjector() {
        // Fills mainPresenter from the hosting MainComponent. Every later callback uses the
        // presenter, so this must run before initUI's listeners fire.
        getComponent(MainComponent.class).inject(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_excellent_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {
        excellentXgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Stamps the pull header with the current time before asking for the first page
                // again.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime());
                mainPresenter.getLiveRoomList(getActivity(), ExcellentFragment.this, "5", "0", startPageId, REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Asks for pageId, the page after the last one that returned rooms.
                mainPresenter.getLiveRoomList(getActivity(), ExcellentFragment.this, "5", "0", pageId, LOAD_MORE);
            }
        });


    }

    @Override
    public void initData() {
        // Stored once and handed to the adapter when the adapter is created on the first delivered
        // page.
        userInfo = mainPresenter.getUserInfo();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load starts only the first time the tab is visible after its view exists.
        // isDataInit keeps later visits from repeating it.
        if (!isDataInit && isViewCreated && isVisibleToUser) {
            isDataInit = true;
            excellentXgridview.setRefreshing(true);
        }
    }

    @Override
    public void showLiveRoomList(List<LiveRoom> data, int reqid) {
        // Ends the refresh indicator first, so it stops even when the method returns early below.
        excellentXgridview.onRefreshComplete();
        if (reqid == REFRESH || reqid == AUTO) { // 刷新或自动
            if (mData != null) {
                mData.clear();
            }
            // Example: a refresh returns page 1, so pageId becomes 2 and the next pull-up asks for
            // page 2.
            pageId = startPageId + 1;
        } else if (reqid == LOAD_MORE) { // 手动加载
            // An empty or null load-more result leaves pageId unchanged, so the next pull-up asks
            // for the same page again.
            if (data != null && data.size() > 0) {
                pageId++;
            }
        }

        if (mData == null || data == null) {
            return;
        }

        this.mData.addAll(data);

        if (excellentFragmentAdapter == null) {
            // The adapter keeps the same list object as mData, so the clearing and adding above is
            // what it shows after notifyDataSetChanged.
            excellentFragmentAdapter = new ExcellentFragmentAdapter(getActivity(), mData, userInfo);
            excellentXgridview.setAdapter(excellentFragmentAdapter);
        } else {
            excellentFragmentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLiveRoomListError() {
        // Only the indicator is reset. mData and pageId keep their values, so a new pull repeats
        // the failed request.
        excellentXgridview.setSelected(false);
        excellentXgridview.onRefreshComplete();
    }

    /**
     * The group news, comment, support, bestow and notice callbacks are part of the shared view
     * interface and do nothing here.
     */
    @Override
    public void showGroupNewsList(GroupNewsBean data, int reqid) {

    }

    @Override
    public void showGroupNewsError() {

    }

    @Override
    public void updateAllCommentList(CommentListBean commentListBean, int position) {

    }

    @Override
    public void updateAllSupportList(SupportListBean supportListBean) {

    }

    @Override
    public void updateAllBestowList(BestowListBean bestowListBean) {

    }


    @Override
    public void updateNoticeCounts(MomentDetailsCountBean momentDetailsCountBean) {

    }
}
