/*
 * Shows a scrolling feed of moments and live rooms, fills it page by page from the injected
 * presenter, and merges each result into mData, the object the list adapter was built with.
 * Refresh and load-more requests carry an action code that comes back in showGroupNewsList, where
 * it decides whether the lists are cleared first, which page comes next, and whether the empty
 * placeholder adapter is attached. Bus events from other screens replace, delete or rewrite feed
 * entries, and the remind bar shows unread notices. mSelectPos links each support, comment or
 * reward request to its result, because the update callbacks write into the moment at that index.
 * A global layout listener infers the soft keyboard from the visible window height and shows or
 * hides the comment panel to match.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.AppConfig;
import com.solriren.library.LogUtil;
import com.solriren.library.bus.EventBus2;
import com.solriren.library.prefs.PreferenceUtil;
import com.solriren.library.glide.GlideImageLoader;
import com.solriren.library.text.TextChecker;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.PublishMomentsBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.util.DensityUtils;
import com.zennetro.kay.youchat.util.AppNavigator;
import com.zennetro.kay.youchat.util.DateUtils;
import com.zennetro.kay.youchat.util.FeatureSwitch;
import com.zennetro.kay.youchat.util.KeyboardUtils;
import com.zennetro.kay.youchat.util.NoDoubleClickListener;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.util.TextEncoder;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.json.GsonProvider;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;
import com.zennetro.kay.youchat.ui.main.component.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.widget.XRecyclerView.view.XRecycleview;
import com.zennetro.kay.youchat.widget.ZoomImageView;
import com.zennetro.kay.youchat.widget.AlertDialog;
import com.zennetro.kay.youchat.widget.BestowDialog;
import com.zennetro.kay.youchat.widget.TipDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter results arrive through the show and update callbacks below, each on a fragment that
 * the presenter was handed as this.
 */
public class FollowFragment extends BaseFragment implements MainViewInterface.View {
    @BindView(R.id.home_xlistview)
    XRecycleview xListView;
    private HomeFragmentAdapter homeFragmentAdapter;
    private LinearLayoutManager layoutManager;
    private UserInfo mUserInfo;
    /**
     * Filled by initInjector; every presenter call below depends on it.
     */
    @Inject MainPresenter mainPresenter;

    /**
     * Passed to the HomeFragmentAdapter constructor, so the methods below change its group and
     * live lists and then notify the adapter instead of giving it new data.
     */
    private GroupNewsBean mData = new GroupNewsBean();
    /**
     * Page number the next load-more asks for; a successful refresh sets it to 2, a load-more that
     * returns any rows adds 1, and a publish event sets it to the event's page plus 1.
     */
    private int pageId = START_PAGE;
    private static final int START_PAGE = 1;
    /**
     * LOAD_MORE and REFRESH are sent to the presenter as the action and come back unchanged to
     * showGroupNewsList, which branches on them.
     */
    private static final int LOAD_MORE = 12;
    private static final int REFRESH = 13;
    private boolean isShowBestow; //是否有赏钻弹窗正在显示
    /**
     * Index into mData.getGroup() that comment, support and reward results are written to; each
     * request sets it first, and the delete and update events read it back from preferences under
     * "moment_select".
     */
    private int mSelectPos = 1;  //当前选中的条目
    /**
     * True while the FollowEmptyAdapter placeholder is attached, so the next non-empty result
     * reattaches homeFragmentAdapter instead of only notifying it.
     */
    private boolean mIsEmptyAdapter;

    //编辑朋友圈信息
    @BindView(R.id.comment_input_panel)
    RelativeLayout comment_input_panel;   //评论根布局
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.comment_btn_send)
    Button comment_btn_send;
    private AlertDialog previewDialog;
    private boolean isSoftKeyboardOn = false; //判断软件盘是否显示
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    /**
     * Number of characters the comment is over its 150-character limit; the send button refuses to
     * send while it is above 0.
     */
    private int mExcessLength = 0;
    private TextWatcher commentWatcher;
    /**
     * Kept so controlKeyboardLayout can remove the previous listener before adding a new one;
     * otherwise each opened comment panel would add one more listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @BindView(R.id.moments_iv_back)
    ImageView moments_iv_back;
    @BindView(R.id.moments_tv_title)
    TextView moments_tv_title;
    @BindView(R.id.moments_get_photo)
    ImageView moments_get_photo;
    /**
     * REQUEST_PICK and REQUEST_EDIT chain the album picker into the moment editor in
     * onActivityResult; REQUEST_MOMENT_DETAIL results are handed to HomeFragment.
     */
    protected static final int REQUEST_PICK = 0;
    protected static final int REQUEST_EDIT = 1;
    protected static final int REQUEST_MOMENT_DETAIL = 2;
    protected static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

    @BindView(R.id.ll_follow_remind)
    LinearLayout ll_follow_remind;
    @BindView(R.id.tv_remind_number)
    TextView tv_remind_number;
    @BindView(R.id.iv_remind_icon)
    ImageView iv_remind_icon;
    @BindView(R.id.ll_root)
    RelativeLayout ll_root;

    /**
     * Always gets an empty arguments bundle; getBundle reads nothing from it.
     */
    public static FollowFragment newInstance() {
        Bundle args = new Bundle();
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).inject(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_follow_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView, so bus events stop once the bound views are
        // gone.
        EventBus2.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered on every view creation, which matches the unregister in onDestroyView, so a
        // recreated view does not leave an extra registration behind.
        EventBus2.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(tags = { @Tag("goto_my_publish") })
    public void gotoMyPublish(String event) {
        // The event is a JSON string; a null parse result skips all updates.
        PublishMomentsBean publishMomentsBean = GsonProvider.getInstance().getGson().fromJson(event, PublishMomentsBean.class);
        if (publishMomentsBean != null) {
            // Each list is replaced only when both the event and the current data have it, so a
            // first publish before any load changes nothing here.
            if (publishMomentsBean.getGroup() != null && mData.getGroup() != null) {
                mData.getGroup().clear();
                mData.setGroup(publishMomentsBean.getGroup());
            }

            if (publishMomentsBean.getLive() != null && mData.getLive() != null) {
                mData.getLive().clear();
                mData.setLive(publishMomentsBean.getLive());
            }
            // getPage() must be numeric text, or Integer.valueOf throws; a page of "3" makes the
            // next load-more ask for page 4.
            pageId = Integer.valueOf(publishMomentsBean.getPage()) + 1;
            homeFragmentAdapter.notifyDataSetChanged();
            // Runs 100 ms later and finds the first moment whose uid equals the current user's; if
            // none matches, jumpTo stays 0.
            xListView.postDelayed(new Runnable() {
                int jumpTo = 0;

                @Override
                public void run() {
                    if (mData.getGroup() != null) {
                        // mUserInfo comes from initData, so this needs initData to have run.
                        String mUid = mUserInfo.getUid();
                        for (int i = 0; i < mData.getGroup().size(); i++) {
                            if (mData.getGroup().get(i).getUid().equals(mUid)) {
                                jumpTo = i;
                                break;
                            }
                        }
                    }
                    //在可滑动范围内滚动recyclerview到上传图片项目的位置
                    if (mData.getLive() != null) {
                        // The target row adds the live room count and 1 to the moment index; 2
                        // live rooms and the user's moment at index 5 scroll to row 8.
                        scrollToMyPublish(mData.getLive().size() + jumpTo + 1);
                    }
                }
            }, 100);
        }
    }

    @Subscribe(tags = { @Tag("delete_circle_item") })
    public void delete(String event) {
        // Position stored by showMomentDetail before the detail screen opened.
        mSelectPos = PreferenceUtil.getInt(getActivity(), "moment_select");
        // The size check stops an out-of-range index, for example after a refresh shortened the
        // list.
        if (mData.getGroup() != null && mData.getGroup().size() > mSelectPos) {
            // Both the removal notice and a full data-set change are sent to the adapter after the
            // entry is removed.
            mData.getGroup().remove(mSelectPos);
            homeFragmentAdapter.notifyItemRemoved(mSelectPos);
            homeFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = { @Tag("update_circle_item") })
    public void update(String event) {
        mSelectPos = PreferenceUtil.getInt(getActivity(), "moment_select");
        // The whole moment at the stored position is replaced with the parsed bean, including a
        // null one if the event does not parse.
        MomentsBean momentsBean = GsonProvider.getInstance().getGson().fromJson(event, MomentsBean.class);
        if (mData.getGroup() != null && mData.getGroup().size() > mSelectPos) {
            mData.getGroup().set(mSelectPos, momentsBean);
            homeFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = { @Tag("monment_notice") })
    public void updateMomentDetails(AdminMsg adminMsg) {
        // The bar shows at once; the presenter then fetches the count, which arrives in
        // updateNoticeCounts and may hide the bar again when it is 0.
        ll_follow_remind.setVisibility(View.VISIBLE);
        mainPresenter.getNoticeCount(this);
        ll_follow_remind.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AppNavigator.gotoMomentNotice(getActivity());
                ll_follow_remind.setVisibility(View.GONE);
                // Opening the notice screen posts a count of "0" so other subscribers clear their
                // badge.
                EventBus2.getInstance().post("monment_message_number", new AdminMsg("1", "0"));
            }
        });
    }

    /**
     * Counts up to 99 show as they are, and larger ones get a plus suffix, so 150 shows as "150+".
     */
    private String unreadCountShowRule(int unread) {
        if (unread <= 99) {
            return String.valueOf(unread);
        } else {
            return String.valueOf(unread) + "+";
        }
    }

    @OnClick(R.id.moments_get_photo)
    void openPhoto() {
        // With a publish limit of "0" the picker opens for anyone; otherwise the host activity's
        // user auth value decides.
        if ("0".equals(AppConfig.getInstance().getPublishLimit())) {
            Intent it = new Intent(getActivity(), AlbumsActivity.class);
            it.putExtra("intent_max_num", 1);
            it.putExtra("selected_type", 1);
            startActivityForResult(it, REQUEST_PICK);
        } else {
            // The cast requires the host to be MainActivity.
            int userStatus = ((MainActivity) getActivity()).getUserInfo().getAuth();
            if (userStatus == 0) {
                // An auth value of 0 shows only a tip dialog, and its OK button adds no action of
                // its own.
                new TipDialog(getActivity()).builder().setTitle(getString(R.string.title_warm_title))
                        .setMsg(getString(R.string.tip_authless_to_publish)).setCancelable(true)
                        .setPositiveButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                            @Override public void onClick(View v) { }
                        }).show();
            } else {
                // The picker is asked for one item of selected_type 1; its result comes back in
                // onActivityResult under REQUEST_PICK.
                Intent it = new Intent(getActivity(), AlbumsActivity.class);
                it.putExtra("intent_max_num", 1);
                it.putExtra("selected_type", 1);
                startActivityForResult(it, REQUEST_PICK);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("onResume");
    }

    @Override
    public void initUI(View rootView) {
        layoutManager = new LinearLayoutManager(getActivity());
        // Vertical linear layout; the same layoutManager is used later for offset scrolling.
        xListView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xListView.setRefreshTime(DateUtils.getCurrentTime());
        xListView.setRefreshAndLoadMoreListener(new XRecycleview.RefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Waits 1000 ms, then asks for the first page; refreshComplete runs as soon as the
                // request is made, and showGroupNewsList calls it again when the result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The feature switch picks between the two presenter load methods, one of
                        // which also receives the activity.
                        if (FeatureSwitch.isEnabled()) {
                            mainPresenter.loadGroupNews(FollowFragment.this, START_PAGE, REFRESH);
                        } else {
                            mainPresenter.loadGroupNewsWithContext(getActivity(), FollowFragment.this, START_PAGE, REFRESH);
                        }
                        xListView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                if (FeatureSwitch.isEnabled()) {
                    // Asks for pageId, which only moves forward when a page returns rows.
                    mainPresenter.loadGroupNews(FollowFragment.this, pageId, LOAD_MORE);
                } else {
                    mainPresenter.loadGroupNewsWithContext(getActivity(), FollowFragment.this, pageId, LOAD_MORE);
                }
            }
        });
        //隐藏输入面板
        xListView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true takes the gesture away from the list items, so a touch that
                // closes the open comment panel does not also scroll or click a row.
                boolean isInterceptTouchEvent = false;
                //如果布局已经显示软键盘时,拦截下触屏事件,可进行相关操作
                if (comment_input_panel.getVisibility() == View.VISIBLE) {
                    comment_input_panel.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(getActivity(), et_comment);  //关闭软键盘
                    isInterceptTouchEvent = true; //事件在这里消费了
                }
                return isInterceptTouchEvent;
            }

            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
        });

        // The back icon is INVISIBLE rather than GONE, so the title keeps its place.
        moments_iv_back.setVisibility(View.INVISIBLE);
        moments_tv_title.setText(R.string.enum_item_follow);

        // The photo button shows only when the feature switch is on; openPhoto is reachable only
        // through it.
        if (FeatureSwitch.isEnabled()) {
            moments_get_photo.setVisibility(View.VISIBLE);
        } else {
            moments_get_photo.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void initData() {
        // Needed before initLazyView builds the adapter and before any uid comparison below.
        mUserInfo = mainPresenter.getUserInfo();
    }

    //刷新页面数据
    public void refreshData() {
        // Sets the list's refreshing state from outside the fragment.
        xListView.setRefreshing(true);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // Built once; showGroupNewsList also builds it if a result arrives first.
        if (homeFragmentAdapter == null) {
            homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), this, mData, mUserInfo);
            xListView.setAdapter(homeFragmentAdapter);
        }
        xListView.setRefreshing(true); //刷新获取数据
    }

    @Override
    public void showLiveRoomList(List<LiveRoom> liveRoomList, int action) {
    }

    @Override
    public void showLiveRoomListError() {
        xListView.loadMoreComplete();
    }

    @Override
    public void showGroupNewsList(GroupNewsBean datas, int action) {
        //如果接口调用成功
        if (datas.getStatus() == 1) {
            //如果有新的信息,显示新PO文的条数
            if (!TextUtils.isEmpty(datas.getNew_feed_num()) && Integer.valueOf(datas.getNew_feed_num()) > 0) {
                ToastUtil.show(getActivity(), String.format(getString(R.string.tip_add_feed_num), datas.getNew_feed_num()));
            }

            // After a refresh, page 1 has been loaded, so the next load-more asks for page 2.
            if (action == REFRESH) {
                xListView.refreshComplete();
                pageId = START_PAGE + 1;
            } else {
                xListView.loadMoreComplete();
                // Load-more advances the page only when the response has moments or live rooms, so
                // an empty page is asked for again next time.
                if (datas != null && (datas.getGroup().size() > 0 || datas.getLive().size() > 0)) {
                    pageId++;
                }
            }

            if (datas.getGroup().size() + datas.getLive().size() < 0) {
                return;
            }

            // A refresh empties the existing lists, or creates them if missing, before the new
            // rows are appended, so page 1 replaces the feed.
            if (action == REFRESH) {
                if (mData.getGroup() != null) {
                    mData.getGroup().clear();
                } else {
                    mData.setGroup(new ArrayList<MomentsBean>());
                }
                if (mData.getLive() != null) {
                    mData.getLive().clear();
                } else {
                    mData.setLive(new ArrayList<LiveRoom>());
                }
            }

            // Appends new rows after the kept ones; for load-more this extends the feed.
            if (mData.getGroup() != null) {
                mData.getGroup().addAll(datas.getGroup());
            }
            if (mData.getLive() != null) {
                mData.getLive().addAll(datas.getLive());
            }

            //刷新后有回信息部分
            if (mData.getGroup().size() + mData.getLive().size() > 0) {
                //如果适配器未被初始化
                if (homeFragmentAdapter == null) {
                    homeFragmentAdapter = new HomeFragmentAdapter(getActivity(), this, mData, mUserInfo);
                    xListView.setAdapter(homeFragmentAdapter);
                    mIsEmptyAdapter = false;
                } else {
                    //如果原来已经附加了空的数据
                    if (mIsEmptyAdapter) {
                        // The placeholder was attached last, so the real adapter is reset and set
                        // again instead of only notified.
                        xListView.resetAdapter(homeFragmentAdapter);
                        xListView.setAdapter(homeFragmentAdapter);
                        mIsEmptyAdapter = false;
                    } else {
                        homeFragmentAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                //显示XRecyclerview的空界面
                xListView.setSelected(false);
                // No rows at all: the FollowEmptyAdapter placeholder replaces the feed adapter,
                // and the flag makes the next result restore it.
                xListView.setAdapter(new FollowEmptyAdapter(getActivity()));
                mIsEmptyAdapter = true;
            }
        } else if (action == LOAD_MORE) {
            // A failed load-more keeps the rows shown.
            xListView.loadMoreComplete();
        } else {
            //显示XRecyclerview的空界面
            xListView.setSelected(false);
            // A failed refresh or first load shows the placeholder, even if rows were shown
            // before.
            xListView.setAdapter(new FollowEmptyAdapter(getActivity()));
            mIsEmptyAdapter = true;
        }

        if (action == REFRESH) {
            // Each refresh, good or bad, returns to the top and stamps the refresh time.
            xListView.scrollToPosition(0);
            xListView.setRefreshTime(DateUtils.getCurrentTime());
        }
    }

    @Override
    public void showGroupNewsError() {
        // A failed load-more keeps the rows shown.
        if (xListView.isLoadingMore()) {
            xListView.loadMoreComplete();
            return;
        }
        //显示XRecyclerview的空界面
        xListView.setSelected(false);
        xListView.setAdapter(new FollowEmptyAdapter(getActivity()));
        mIsEmptyAdapter = true;
    }

    //更新评论列表
    @Override
    public void updateAllCommentList(CommentListBean commentListBean, int pos) {
        // The result goes into the moment at mSelectPos, set by onClickComment or clickSendBtn
        // before the request; the pos argument is not read.
        if (commentListBean.getStatus() == 1) { //评论成功
            mData.getGroup().get(mSelectPos).setComment(commentListBean.getComment());
            mData.getGroup().get(mSelectPos).setComment_num(commentListBean.getComment_num());
            homeFragmentAdapter.notifyDataSetChanged();
        } else if (commentListBean.getStatus() == -5) {
            ToastUtil.show(getActivity(), getString(R.string.tip_comment_too_much_1));
        } else if (commentListBean.getStatus() == -4) {
            confirm(getString(R.string.tip_comment_auth_less));
        } else if (commentListBean.getStatus() == -1) {
            ToastUtil.show(getActivity(), getString(R.string.tip_circle_delete));
        } else {
            ToastUtil.show(getActivity(), getString(R.string.tip_comment_failed));
        }
    }

    //更新点赞列表
    @Override
    public void updateAllSupportList(SupportListBean supportListBean) {
        // Writes into the moment at mSelectPos, set by onClickZan before the request.
        if (supportListBean.getStatus() == 1) {
            mData.getGroup().get(mSelectPos).setSupport(supportListBean.getSupport());
            mData.getGroup().get(mSelectPos).setSupport_num(supportListBean.getSupport_num());
            // Stored as text because onClickZan compares it with "1".
            mData.getGroup().get(mSelectPos).setIs_support("" + supportListBean.getIs_support());
            homeFragmentAdapter.notifyDataSetChanged();
        } else if (supportListBean.getStatus() == -1) {
            ToastUtil.show(getActivity(), getString(R.string.tip_circle_delete));
        } else if (supportListBean.getStatus() == -2) {
            ToastUtil.show(getActivity(), getString(R.string.tip_follow_already));
        } else if (supportListBean.getStatus() == -3) {
            confirm(getString(R.string.tip_zan_auth_less));
        }
    }

    //赏打赏信息
    @Override
    public void updateAllBestowList(BestowListBean bestowListBean) {
        // Reward results share showBestowStatus, which applies them to mSelectPos.
        showBestowStatus(bestowListBean);
    }

    @Override
    public void updateNoticeCounts(MomentDetailsCountBean momentDetailsCountBean) {
        // Nothing changes unless the status is 1; a count of 0 hides the remind bar.
        if (momentDetailsCountBean.getStatus() == 1) {
            if (momentDetailsCountBean.getNotice_num() != 0) {
                // The unread count is posted as text so other bus subscribers can update their
                // badges.
                EventBus2.getInstance()
                        .post("monment_message_number",
                                new AdminMsg("1", momentDetailsCountBean.getNotice_num() + ""));
                ll_follow_remind.setVisibility(View.VISIBLE);
                // The label is the capped count followed by the remind text, for example "5" plus
                // the resource string.
                tv_remind_number.setText(unreadCountShowRule(momentDetailsCountBean.getNotice_num())
                        + getString(R.string.follow_message_remind));
                GlideImageLoader.loadAnchorImage(getActivity(), momentDetailsCountBean.getIcon(),
                        iv_remind_icon);
            } else {
                ll_follow_remind.setVisibility(View.GONE);
            }
        }
    }
    /** 赏钻石状态
     * 否,参数错误 -1
     * 是,成功打赏 1
     * 否,该朋友圈已被删除 -2
     * 否,金额不足 -3
     * 否,不可重复打赏 -4
     * */
    public void showBestowStatus(BestowListBean bestowListBean) {
        // Only status 1 changes data; each listed failure shows a toast, and an unlisted status
        // shows nothing.
        switch (bestowListBean.getStatus()) {
            case 1: { //赏钻成功
                ToastUtil.show(getActivity(), getString(R.string.tip_circle_bestow_success));

                // Member list and both counts come from the result, and the moment at mSelectPos
                // is marked as rewarded.
                mData.getGroup().get(mSelectPos).setReward_member(bestowListBean.getReward_member());
                mData.getGroup().get(mSelectPos).setReward_num(bestowListBean.getReward_num());
                mData.getGroup().get(mSelectPos).setReward_log_num(bestowListBean.getReward_log_num());
                mData.getGroup().get(mSelectPos).setIs_reward("1");
                homeFragmentAdapter.notifyDataSetChanged();
                break;
            }

            //参数错误
            case -1: {
                ToastUtil.show(getActivity(), getString(R.string.tip_parameter_error) + "！");
                break;
            }
            //该朋友圈已被删除
            case -2: {
                ToastUtil.show(getActivity(), getString(R.string.tip_circle_lost));
                break;
            }
            //金额不足
            case -3: {
                ToastUtil.show(getActivity(), getString(R.string.tip_money_less));
                break;
            }
            //不可重复赏钻
            case -4: {
                ToastUtil.show(getActivity(), getString(R.string.tip_can_not_repeat_reward));
                break;
            }
            //未知错误
            default: {
                break;
            }
        }
    }

    //点击了朋友圈评论按钮
    public void onClickComment(String hintName, String uid, String cid, int position, String type) {
        // Clearing this lets the layout listener show the comment panel once the keyboard opens.
        isShowBestow = false;
        // When commenting is not allowed, the toast includes the configured comment limit between
        // two resource strings.
        if (AppConfig.getInstance().canComment()) {
            mSelectPos = position;
            showInputPanel(hintName, uid, cid, position, type);
        } else {
            ToastUtil.show(getActivity(),
                    getString(R.string.tip_comment_unable_1) + AppConfig.getInstance().getCommentLimit() + getString(
                            R.string.tip_comment_unable_2));
        }
    }

    //用户点赞
    public void onClickZan(String cid, int position) {
        //如果已经点赞
        if ("1".equals(mData.getGroup().get(position).getIs_support())) {
           ToastUtil.show(AppContext.getInstance().getContext(), getString(R.string.tip_follow_already));
        } else {
            mSelectPos = position;
            mainPresenter.support(getActivity(), this, cid);
        }
    }

    /**
     * Called by the send button with text that is already encoded; the position is also passed to
     * the presenter.
     */
    public void clickSendBtn(String content, String cid,String replyUid, int position, String type) {
        mSelectPos = position;
        mainPresenter.comment(this, cid, replyUid, content, position, type);
    }

    //打开并聚焦输入框
    protected void showInputPanel(String hintName, String replyUid, String cid, int position, String type) {
        // Clears the text first, which also runs the old watcher and resets mExcessLength to 0
        // before it is replaced.
        et_comment.setText("");
        et_comment.removeTextChangedListener(commentWatcher);
        et_comment.addTextChangedListener(commentWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Comments are limited to 150 characters. mExcessLength holds how many characters are
                // over the limit, so 163 characters gives 13. Each showInputPanel call replaces
                // the watcher the call before added.
                int num = 150 - charSequence.toString().length();
                if (num < 0) {
                    mExcessLength = Math.abs(num);
                } else {
                    mExcessLength = 0;
                }
            }

            @Override public void afterTextChanged(Editable editable) {
            }
        });

        // The reply hint shows only for a non-empty name and a reply uid that is not the current
        // user; a null or own uid gets the plain comment hint.
        if (!"".equals(hintName) && replyUid != null && !replyUid.equals(mUserInfo.getUid())) {
            et_comment.setHint(" " + getString(R.string.txt_reply_with_colon) + hintName);
        } else {
            et_comment.setHint(" " + getString(R.string.tip_comment_input));
        }
        // Puts the cursor at the start of the now empty text.
        Selection.setSelection(et_comment.getText(), 0);
        // Opening the keyboard shrinks the visible window, and that is what makes the layout
        // listener show the panel.
        openSoftKeyboard(et_comment);

        // Every call replaces the global layout listener on ll_root.
        controlKeyboardLayout(xListView);
        // A new listener each call, capturing this call's cid, reply uid, position and type, so a
        // send goes to the moment that opened the panel.
        comment_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (et_comment != null) {
                    String comment = et_comment.getText().toString().trim();
                    // Text that is empty after trimming shows a toast and is not sent.
                    if (comment.length() <= 0) {
                        ToastUtil.show(getActivity(), getString(R.string.tip_comment_empty));
                        return;   //评论不能为空
                    }
                    // Text flagged by TextChecker is refused with a toast.
                    if (TextChecker.getInstance().containsInvalidText(comment)) {
                        ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.tip_text_return));
                        return;
                    }
                    // With 163 characters the toast reports 13 over the limit and the panel stays
                    // open.
                    if (mExcessLength > 0) {
                        ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.tip_input_long_part1) + mExcessLength + AppContext.getInstance().getString(R.string.tip_input_long_part2));
                    } else {
                        // The panel is hidden and the keyboard closed before sending, and the text
                        // is encoded with TextEncoder.
                        comment_input_panel.setVisibility(View.GONE);
                        hideSoftInput();
                        clickSendBtn(TextEncoder.encode(comment), cid, replyUid, position, type);  //发送评论
                    }
                }
            }
        });
    }

    //显示图片预览
    public void showPreviewPagerDialog(Bitmap bt) {
        // A new preview is built only when none is showing, so repeated taps do not stack dialogs.
        if (previewDialog == null || !previewDialog.isShowing()) {
            previewDialog = new AlertDialog(getActivity(), R.layout.comment_preview_pager, R.style.dialog_tran, 0, true);
            ZoomImageView image = previewDialog.findViewById(R.id.preview_image);
            image.setImageBitmap(bt);
            // MATRIX scaling leaves sizing to the zoom view; a single tap dismisses the dialog.
            image.setScaleType(ImageView.ScaleType.MATRIX);
            image.setOnSingleClickListener(new ZoomImageView.OnSingleClickListener() {
                @Override public void onSingleClick() {
                    if (previewDialog != null) {
                        previewDialog.dismiss();
                    }
                }
            });
            previewDialog.show();
        }
    }

    /**
     * @param rootView 传递指定的根视图
     * 通过计算根视图的显示高度和总得高度的大小差值,判断软件盘是否弹出
     */
    protected void controlKeyboardLayout(final View rootView) {
        //渲染完成后监听根部局的变化
        ll_root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        // The listener is registered on ll_root; the rootView argument is not read.
        ll_root.getViewTreeObserver()
                .addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        Rect r = new Rect();
                        //获取屏幕的可视区域
                        ll_root.getWindowVisibleDisplayFrame(r);
                        int screenHeight = ll_root.getRootView().getHeight(); //获取屏幕的高度
                        // Hidden height is the window height minus the bottom of the visible
                        // frame; with a 1920 px window, a 1100 px bottom and a 1920 px screen, 820
                        // exceeds 640, so the keyboard counts as open.
                        int hiddenHeight = screenHeight - r.bottom; //计算差值
                        if (hiddenHeight > DensityUtils.getScreenHeight(getActivity()) / 3) {
                            //软键盘刚弹起时滚动到选中的条目
                            if (!isSoftKeyboardOn) {
                                // Runs once per opening; moment 3 with 4 live rooms scrolls row 9
                                // so it sits 130 dp above the visible bottom.
                                layoutManager.scrollToPositionWithOffset(mSelectPos + mData.getLive().size() + 2, r.bottom - DensityUtils.dp2px(getActivity(), 130));
                                isSoftKeyboardOn = true;
                            }
                            //非赏钻界面才显示编辑面板
                            if (!isShowBestow) {
                                comment_input_panel.setVisibility(View.VISIBLE);
                            }
                            ((MainActivity) getActivity()).hideBottom();
                        } else {
                            // The closing branch runs only after an open was seen, so ordinary
                            // layout passes do not hide the panel or show the bottom bar again.
                            if (isSoftKeyboardOn) {
                                isSoftKeyboardOn = false;
                                comment_input_panel.setVisibility(View.GONE);
                                ((MainActivity) getActivity()).showBottom();// 软键盘未弹起
                            }
                        }
                    }
                });
    }

    public void showMomentDetail(MomentsBean momentsBean, int position, boolean isShowMoment) {
        // The position is saved to preferences because the delete and update bus events read it
        // there.
        mSelectPos = position;
        PreferenceUtil.putInt(getActivity(), "moment_select", mSelectPos);
        Intent intent = new Intent(getActivity(), MomentsDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("UPDATE_ITEM_INFO", momentsBean);
        mBundle.putBoolean("isShowMoment", isShowMoment);
        mBundle.putString("cid", momentsBean.getCid());
        intent.putExtras(mBundle);
        // Started on the activity, not the fragment, with the moment, a show flag and its cid in
        // the extras.
        getActivity().startActivityForResult(intent, REQUEST_MOMENT_DETAIL);
    }

    public void gotoOtherInfo(String uid) {
        Intent intent = new Intent(getActivity(), OtherActivity.class);
        // The feature switch chooses which profile screen opens; both receive the uid.
        if (FeatureSwitch.isEnabled()) {
            intent = new Intent(getActivity(), OtherActivityNew.class);
        }
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void showBestowDialog(final String icon, final String cid, String uid, int position) {
        // An empty uid or the current user's own uid gets a toast instead of the dialog.
        if (TextUtils.isEmpty(uid) || uid.equals(mUserInfo.getUid())) {
            ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.tip_cant_not_bestow_yourself));
        } else {
            mSelectPos = position;
            // isShowBestow is set back to false only by onClickComment; the dismiss listener below
            // does nothing.
            isShowBestow = true;
            final BestowDialog bestowDialog = new BestowDialog(getActivity(), ll_bottom);
            bestowDialog.setAvatar(icon);

            bestowDialog.setOnClickListener(new BestowDialog.OnBestowClickListener() {
                @Override public void onClickClose() {
                    bestowDialog.dismiss();
                }

                @Override public void onClickConfirm() {
                    // getAmount() must be numeric. Amounts over 10000 keep the dialog open.
                    // Otherwise the dialog closes, and a balance below the amount offers recharge
                    // instead of sending.
                    if (Integer.valueOf(bestowDialog.getAmount()) > 10000) { //金额不能大于10000钻石
                        ToastUtil.show(getActivity(), getString(R.string.tip_reward_too_much));
                    } else {
                        bestowDialog.dismiss();
                        // The user's diamond balance must also be numeric text for this
                        // comparison.
                        if (Integer.valueOf(mUserInfo.getDiamond())
                                < Integer.valueOf(bestowDialog.getAmount())) {
                            confirmPayDialog(getString(R.string.tip_money_less));
                        } else {
                            // The presenter's answer comes back through updateAllBestowList.
                            mainPresenter.bestow(FollowFragment.this, cid, bestowDialog.getAmount());
                        }
                    }
                }

                public void onClickEdit(EditText etCount) {
                    // Opens the keyboard on the dialog's amount field when it is edited.
                    openSoftKeyboard(etCount);
                }
            });

            //弹窗关闭时
            bestowDialog.setOnDismissListener(new BestowDialog.OnDismissListener() {
                @Override public void onDismiss() {
                }
            });
        }
    }

    //滚动到用户本人刚刚PO上去的朋友圈
    public void scrollToMyPublish(final int pos) {
        // Asks for a new layout and posts the scroll to the view's queue instead of scrolling at
        // once.
        xListView.requestLayout();
        xListView.postDelayed(new Runnable() {
            @Override public void run() {
                //用户发完朋友圈后立即定位到该项
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }, 0);
    }

    //金额不足确认对话框
    protected void confirmPayDialog(String content) {
        // The dialog is shown before its views are looked up and filled in.
        final AlertDialog mDialog = new AlertDialog(getActivity(), R.layout.view_alertdialog, R.style.dialog_tran);
        mDialog.show();
        mDialog.setCancelable(true);
        Button btn_pos = mDialog.findViewById(R.id.btn_pos);
        Button btn_neg = mDialog.findViewById(R.id.btn_neg);
        TextView txt_title = mDialog.findViewById(R.id.txt_title);
        TextView txt_msg = mDialog.findViewById(R.id.txt_msg);
        txt_title.setText(R.string.title_warm_title);
        txt_msg.setText(content);

        btn_pos.setText(R.string.ysf_ok);
        // OK closes the dialog and opens the recharge screen; cancel only closes it.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDialog.dismiss();
                Intent intent = new Intent(getActivity(), RechageActivity.class);
                startActivity(intent);
            }
        });

        btn_neg.setText(R.string.ysf_cancel);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    // 自定义提示框
    protected void confirm(String errorStr) {
        // Shows the message with a warm title and an OK button that adds nothing beyond the
        // dialog's own handling.
        new TipDialog(getActivity()).builder().setTitle(getString(R.string.title_warm_title))
                .setMsg(errorStr).setCancelable(true)
                .setPositiveButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    }
                })
                .show();
    }

    ///=======================  编辑朋友圈部分  ========================================>>>
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_PICK) {
                // The picker returns its selection as a serializable list of strings under
                // INTENT_SELECTED_PICTURE.
                if (data.getSerializableExtra(INTENT_SELECTED_PICTURE) != null) {
                    ArrayList<String> selectedPictures = (ArrayList) data.getSerializableExtra(INTENT_SELECTED_PICTURE);
                    if (selectedPictures != null) {
                        // The same list is passed to the moment editor, whose result comes back
                        // under REQUEST_EDIT, and no branch below handles it.
                        Intent editIntent = new Intent(getActivity(), EditMomentsActivity.class);
                        editIntent.putStringArrayListExtra(INTENT_SELECTED_PICTURE, selectedPictures);
                        startActivityForResult(editIntent, REQUEST_EDIT);
                    }
                }
            } else if (requestCode == REQUEST_MOMENT_DETAIL) {
                // Detail results are handed to HomeFragment through findFragment instead of being
                // handled here.
                findFragment(HomeFragment.class).onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
