/*
 * Shows a paged grid of live rooms fetched through the presenter, loading on first visibility and
 * on pull gestures. Pull-down requests the first page and pull-up requests pageId.
 * showLiveRoomList takes the rooms with their load type and either replaces or extends
 * mManageData. It then switches between the three-column room adapter and a one-column empty
 * adapter.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.zennetro.kay.youchat.R;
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

public class ReviewedFragment extends BaseFragment implements MainViewInterface.View {
    @Inject
    MainPresenter mainPresenter;

    @BindView(R.id.latest_xgridview)
    PullToRefreshGridView xGridView;
    /**
     * These load type codes are passed to the presenter and compared in showLiveRoomList, where
     * AUTO is handled the same as REFRESH.
     */
    private static final int REFRESH = 13;// 下拉
    private static final int LOAD_MORE = 12;// 滚动到底部
    private static final int AUTO = 11;

    private ManageFragmentAdapter reviewAdapter;
    private List<LiveRoom> mManageData = new ArrayList<LiveRoom>();
    private final int startPageId = 1;
    /**
     * Next page to request on pull-up. After any refresh it is 2, and it only advances when a
     * pull-up returns at least one room.
     */
    private int pageId = startPageId;
    /**
     * True while the empty adapter is installed, so the next non-empty result knows to put
     * reviewAdapter back.
     */
    private boolean mIsEmptyAdapter = false;  //初始化状态为false

    public static ReviewedFragment newInstance() {
        Bundle args = new Bundle();
        ReviewedFragment fragment = new ReviewedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).inject(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_latest_fragment_item;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {
        xGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Stamps the pull header with the current time before reloading page 1.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime());

                loadDataFromServer(startPageId, REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                loadDataFromServer(pageId, LOAD_MORE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load happens only once, on the first visibility hint after the view exists;
        // isDataInit then blocks later hints.
        if (!isDataInit) {
            if (isViewCreated && isVisibleToUser) {
                isDataInit = true;
                xGridView.setRefreshing(true);
            }
        }
    }

    @Override
    public void showLiveRoomList(List<LiveRoom> data, int loadType) {
        // The refresh indicator is stopped first, so it ends even when the code below returns
        // early.
        xGridView.onRefreshComplete();//结束刷新动作
        if (loadType == REFRESH || loadType == AUTO) {
            if (mManageData != null) {
                mManageData.clear();
            }
            // Example: a refresh loads page 1, so pageId becomes 2. A pull-up then asks for page 2
            // and, if it returns rooms, pageId becomes 3; an empty page leaves it at 2, so the
            // same page is requested again.
            pageId = (startPageId + 1);
        } else if (loadType == LOAD_MORE) {
            if (data != null && data.size() > 0) {
                pageId++;
            }
        }
        if (mManageData != null) {
            mManageData.addAll(data);
        }else {
            return;
        }

        // A non-empty list uses three columns and the room adapter, created once around
        // mManageData and refreshed in place afterwards. An empty list switches to one column and
        // an EmptyAdapter.
        if(mManageData.size()>0) {
            xGridView.setSelected(true);
            xGridView.getRefreshableView().setNumColumns(3);
            if (reviewAdapter == null) {
                reviewAdapter = new ManageFragmentAdapter(
                        getActivity(), mManageData,3);
                xGridView.setAdapter(reviewAdapter);
            } else {
                // reviewAdapter is kept while the empty adapter is shown, so it only needs to be
                // set on the grid again, not rebuilt.
                if (mIsEmptyAdapter) {
                    mIsEmptyAdapter = false;
                    xGridView.setAdapter(reviewAdapter);
                }
                reviewAdapter.notifyDataSetChanged();
            }
        } else {
            xGridView.setSelected(false);
            xGridView.getRefreshableView().setNumColumns(1);
            xGridView.setAdapter(new EmptyAdapter(getActivity()));
            mIsEmptyAdapter = true;//设置状态为true
        }

    }

    @Override
    public void showLiveRoomListError() {
        // On error the list and pageId are left as they are, but the grid shows the empty adapter;
        // a later pull-up therefore asks for the same page.
        xGridView.setSelected(false);
        xGridView.getRefreshableView().setNumColumns(1);
        xGridView.setAdapter(new EmptyAdapter(getActivity()));
        xGridView.onRefreshComplete();
        mIsEmptyAdapter = true;//设置状态为true
    }

    protected void loadDataFromServer(int pageId, int loadType) {
        mainPresenter.loadLiveRoomList(getActivity(), this, "2", pageId, loadType);
    }

    /**
     * The remaining MainViewInterface.View callbacks have empty bodies, so any such update sent to
     * this fragment is ignored.
     */
    @Override
    public void showGroupNewsList(GroupNewsBean data, int action) {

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
    public void updateAllBestowList(BestowListBean bestow) {

    }

    @Override
    public void updateNoticeCounts(MomentDetailsCountBean momentDetailsCountBean) {

    }

    /**
     * Scrolls the grid to its top without touching the data or the paging state.
     */
    public void scrollToTop() {
        xGridView.scrollToTop();
    }

}
