/*
 * Shows one moment with its header (author, avatar, text, image, time and place) above a list that
 * switches between likes, comments and rewards, and lets the user like, comment, reply, reward or
 * delete. readIntent asks the presenter for the detail, which arrives in showFeed and fills the
 * three cached lists; later presenter answers come back through showCommentList, showSupportList,
 * showBestowList and showMoreBestowList. Every answer passes through appendComments,
 * appendSupports or appendBestows, which merge the page into its cache according to pageStart,
 * swap between the data adapter and an empty-tip adapter, and resize a footer spacer. Two tab
 * bars, one floating and one inside the list header, are kept in step, and the changed MomentsBean
 * is handed back on exit.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.AppConfig;
import com.solriren.library.bus.EventBus2;
import com.solriren.library.text.TextChecker;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.BestowBean;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.RewardMemberBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.json.GsonProvider;
import com.zennetro.kay.youchat.ui.moments.component.DaggerMomentsComponent;
import com.zennetro.kay.youchat.ui.moments.component.MomentsComponent;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.util.AddressUtils;
import com.zennetro.kay.youchat.util.DateUtils;
import com.zennetro.kay.youchat.util.DensityUtils;
import com.zennetro.kay.youchat.util.FeatureSwitch;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.widget.BestowDialog;
import com.zennetro.kay.youchat.widget.TipDialog;
import com.zennetro.kay.youchat.widget.XListView;
import com.zennetro.kay.youchat.widget.moments.StickActionView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MomentsDetailActivity extends MomentsBaseActivity implements HasComponent, MomentsView {

    /**
     * Injected by initInjector and null until then; initUIAndListener and readIntent call it
     * straight away.
     */
    @Inject
    MomentsPresenter presenter;

    @BindView(R.id.dialog_edit_back)
    ImageView dialog_edit_back;
    @BindView(R.id.dialog_edit_title)
    TextView dialog_edit_title;
    /**
     * Serves as the delete button here: initUIAndListener relabels it and bindHeader shows it only
     * on the user's own moment.
     */
    @BindView(R.id.dialog_edit_save)
    TextView dialog_edit_save;
    /**
     * Holds the two header rows added in initHeaderViews, then the active list and the footer
     * spacer; its adapter flips between MomentsDetailAdapter and EmptyTipAdapter.
     */
    @BindView(R.id.moment_datail_xlistview)
    XListView moment_datail_xlistview;
    @BindView(R.id.other_tv_bestow)
    TextView other_tv_bestow;
    @BindView(R.id.other_tv_care)
    TextView other_tv_care;
    @BindView(R.id.iv_btn_bestow)
    ImageView iv_btn_bestow;
    @BindView(R.id.iv_btn_zan)
    ImageView iv_btn_zan;
    @BindView(R.id.ll_btm_bestow)
    LinearLayout ll_btm_bestow;
    @BindView(R.id.ll_btm_zan)
    LinearLayout ll_btm_zan;
    @BindView(R.id.ll_btm_comment)
    LinearLayout ll_btm_comment;
    @BindView(R.id.tv_tab_zan)
    Button tv_tab_zan;
    @BindView(R.id.tv_tab_bestow)
    Button tv_tab_bestow;
    @BindView(R.id.tv_tab_comment)
    Button tv_tab_comment;
    @BindView(R.id.iv_tab_zan)
    ImageView iv_tab_zan;
    @BindView(R.id.iv_tab_bestow)
    ImageView iv_tab_bestow;
    @BindView(R.id.iv_tab_comment)
    ImageView iv_tab_comment;
    /**
     * Passed to BestowDialog when the reward dialog is built.
     */
    @BindView(R.id.ll_bottom)
    View ll_bottom;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.comment_btn_send)
    Button comment_btn_send;

    /**
     * Tab bar that scrolls with the list as its last header; stickView is the floating copy shown
     * once the list scrolls down. A click on either shows the chosen list and moves the other
     * bar's selection to match.
     */
    private StickActionView headerStickView;
    private MomentsDetailAdapter adapter ;
    private MomentsComponent activityComponent;
    private View footerSpacer;

    private String from;
    private String uid;
    private String nickname;
    private String icon;
    private String img;
    private String dateline;
    private String msg;
    private String cid;
    private String commentNum ;
    private String supportNum ;
    private String rewardLogNum ;
    /**
     * isReward and isSupport hold "1" when the current user has already rewarded or liked;
     * isReward being "0" marks the first reward, which adds the user to the moment's reward
     * members.
     */
    private String isReward ;
    private String isSupport ;
    private String auth;

    /**
     * Target of the comment being typed: clickComment sets the moment itself with replyType 0,
     * startComment sets another comment with replyType 1, and the send button passes all three to
     * sendComment.
     */
    private String targetCid ;
    private String targetUid ;
    private int replyType = 1;

    private ImageView headImage ;
    private TextView nameText ;
    private TextView locationText ;
    private TextView timeText ;
    private TextView contentText ;
    private ImageView tempImage ;
    private ImageView contentImage ;
    private ImageView authIcon ;

    private StickActionView stickView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * 13 means the next inserted batch replaces the cached list and resets its page; 12 means it
     * is appended. onLoadMore sets 12, and sending a comment, a like or a reward sets 13 again.
     */
    private int pageStart = 13 ;
    /**
     * Next page to ask for, per tab. showFeed moves each from 1 to 2 because the detail already
     * carries page one; a batch inserted with pageStart 13 resets the counter to 1 and then adds
     * one, so the next load asks for page 2 again.
     */
    private int supportPage = 1 ;
    private int commentPage = 1 ;
    private int bestowPage = 1 ;

    /**
     * Active tab: 0 likes, 1 comments, 2 rewards. It indexes emptyTips, and the adapter list type
     * used for it is tabType + 1.
     */
    private int tabType = 1;
    /**
     * Set once any list has been shown; back and onBackPressed post the updated moment only when
     * it is true.
     */
    private boolean hasData ;
    /**
     * True until showFeed finishes; while it is true showEmptyView does not scroll to the tab bar,
     * so the page opens at the top.
     */
    private boolean firstLoad = true;
    /**
     * True while EmptyTipAdapter is on the list; the append methods then put MomentsDetailAdapter
     * back with setAdapter instead of calling notifyDataSetChanged.
     */
    private boolean showingEmpty ;
    /**
     * One-shot flag from the "isShowMoment" extra: the next appendComments scrolls the tab bar to
     * the top and clears it.
     */
    private boolean showMoment ;

    private List<CommentBean> comments = new ArrayList<>();
    private List<SupportBean> supports = new ArrayList<>();
    private List<BestowBean> bestows = new ArrayList<>();

    /**
     * Set when a returned batch is empty; onLoadMore sends no request for a tab whose flag is set.
     * clickZan and the send button clear their tab's flag before asking again.
     */
    private boolean supportEnd ;
    private boolean commentEnd;
    private boolean bestowEnd ;
    /**
     * Separates a send answer from a page load: showCommentList shows the outcome toast only while
     * this is set, then clears it.
     */
    private boolean commentPending; // 是否是评论操作挂起
    private boolean isInputMode ; // 为 true 时键盘弹出不显示评论输入框

    /**
     * One tip per tab, indexed by tabType in the order likes, comments, rewards; read from the
     * application when the activity is constructed.
     */
    private String[] emptyTips = {
            YouChatApplication.getInstance().getString(R.string.tip_empty_zan),
            YouChatApplication.getInstance().getString(R.string.tip_empty_comment),
            YouChatApplication.getInstance().getString(R.string.tip_empty_bestow)
    };
    /**
     * Moment passed in under "UPDATE_ITEM_INFO" and possibly null, so every sync step checks it;
     * counts, like and reward state, comments and likes are copied into it and it goes back with
     * the result.
     */
    private MomentsBean momentsBean;

    /**
     * Number of characters past the 150 limit, kept by the text watcher; sending is refused while
     * it is above zero.
     */
    private int overLimitCount ;

    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_moments_details;
    }

    @Override
    public void initInjector() {
        // Builds the Dagger component from the app component and activity module and injects this
        // activity; getComponent hands this same instance to anything asking through HasComponent.
        this.activityComponent = DaggerMomentsComponent.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build();
        this.activityComponent.inject(this);
    }

    public MomentsComponent getActivityComponent() {
        return this.activityComponent;
    }

    @Override
    public void initUIAndListener() {
        // Views must be bound and the view attached before readIntent, since readIntent already
        // calls presenter.loadDetail.
        ButterKnife.bind(this);
        presenter.attachView(this);

        // showFeed writes to header views that initHeaderViews creates further down, so the detail
        // answer must arrive after this method returns.
        readIntent();

        // Floating tab bar from the layout. A click on the tab already showing does nothing;
        // otherwise the chosen list is shown and headerStickView's selection follows.
        stickView = findViewById(R.id.invis);
        stickView.setOnItemClickListener(new StickActionView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 0 && tabType != 0) {
                    showSupports();
                    if (headerStickView != null)
                        headerStickView.selectSupport();
                } else if (position == 1 && tabType != 1) {
                    showComments();
                    if (headerStickView != null)
                        headerStickView.selectComment();
                } else if (position == 2 && tabType !=2) {
                    showBestows();
                    if (headerStickView != null)
                        headerStickView.selectBestow();
                }
            }
        });

        adapter = new MomentsDetailAdapter(this , comments , supports , bestows);
        moment_datail_xlistview.setAdapter(adapter);
        moment_datail_xlistview.setSelection(0); // 这里设置selection为零就不会自动滚动
        // Pull refresh and pull loading are off and auto loading is on; further pages are
        // requested through onLoadMore in the listener set in initHeaderViews.
        moment_datail_xlistview.setPullRefreshEnable(false);
        moment_datail_xlistview.setPullLoadEnable(false);
        moment_datail_xlistview.setAutoLoadEnable(true);
        moment_datail_xlistview.setFooterDividersEnabled(false);
        moment_datail_xlistview.setHeaderDividersEnabled(false);

        moment_datail_xlistview.setFocusable(false);

        moment_datail_xlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The floating bar appears once the first visible position is above 1, after the
                // list has scrolled past its top rows, and hides again when the list scrolls back.
                if (firstVisibleItem > 1){
                    stickView.setVisibility(View.VISIBLE);
                }else{
                    stickView.setVisibility(View.GONE);
                }
            }
        });

        initHeaderViews();

        dialog_edit_title.setText(R.string.title_circle_detail);
        dialog_edit_save.setText(R.string.text_delete);

    }

    protected void readIntent(){
        Intent intent = getIntent();
        // The key read here is the same one back and onBackPressed use for the result, so the
        // caller gets its own item back with changes.
        momentsBean = (MomentsBean) intent.getSerializableExtra("UPDATE_ITEM_INFO");
        cid = intent.getStringExtra("cid");
        showMoment = intent.getBooleanExtra("isShowMoment" , false);
        // The "type" extra is 1-based (1 likes, 2 comments, 3 rewards); when it is missing the
        // default 2 gives tabType 1, the comments tab.
        tabType = intent.getIntExtra("type", 2) - 1;
        presenter.loadDetail(cid);
    }

    @Override
    public void showFeed(FeedBean feed) {

        // cid is replaced with the server's value, which every later request on this screen uses.
        uid = feed.getInfo().getUid() ;
        cid = feed.getInfo().getCid() ;

        nickname = feed.getInfo().getNickname() ;
        icon = feed.getInfo().getIcon();
        msg = feed.getInfo().getMsg();
        dateline = "" + feed.getInfo().getDateline();

        from = feed.getInfo().getFrom();
        img = feed.getInfo().getImg();

        commentNum = "" + feed.getComment_num() ;
        supportNum = ""+ feed.getSupport_num() ;
        rewardLogNum = "" + feed.getReward_log_num();
        isReward = "" + feed.getIs_reward();
        isSupport = "" + feed.getIs_support();

        auth = feed.getInfo().getAuth();

        // All three caches get their first page here so switching tabs later shows data without a
        // request; the append call below passes insert false and only redraws the cache.
        comments.clear();
        comments.addAll(feed.getComment());
        supports.clear();
        supports.addAll(feed.getSupport());
        bestows.clear();
        bestows.addAll(feed.getReward());

        bindHeader();

        // Only the active tab is drawn and synced into momentsBean; the other two lists wait in
        // their caches until their tab is chosen.
        if (tabType == 0) {
            appendSupports(feed.getSupport(), false);
            if (momentsBean != null) {
                momentsBean.setSupport_num("" + feed.getSupport_num());
                momentsBean.setIs_support("" + feed.getIs_support());
            }
            if (stickView != null)
                stickView.selectSupport();
            if (headerStickView != null)
                headerStickView.selectSupport();
        }
        else if(tabType == 1){
            appendComments(feed.getComment(), false);
            if (momentsBean != null)
                momentsBean.setComment_num("" + feed.getComment_num());
            if (stickView != null)
                stickView.selectComment();
            if (headerStickView != null)
                headerStickView.selectComment();
        }
        else {
            appendBestows(feed.getReward(), false);
            if (momentsBean != null){
                momentsBean.setReward_num("" + feed.getReward_num());
                momentsBean.setReward_log_num("" + feed.getReward_log_num());
            }
            if (stickView != null)
                stickView.selectBestow();
            if (headerStickView != null)
                headerStickView.selectBestow();
        }

        // Both bars receive all three counts here; later answers each update a single count.
        if (stickView != null)
            stickView.setCounts(supportNum , commentNum , rewardLogNum);
        if (headerStickView != null)
            headerStickView.setCounts(supportNum , commentNum , rewardLogNum);

        // The server value is compared through string concatenation, so "1" matches whether it
        // arrives as a number or a string.
        if ("1".equals("" + feed.getIs_support())) {
            iv_btn_zan.setSelected(true);
            other_tv_care.setText(R.string.tab_item_zan_over);
        }else {
            iv_btn_zan.setSelected(false);
            other_tv_care.setText(R.string.tab_item_zan);
        }

        if ("1".equals("" + feed.getIs_reward())){
            iv_btn_bestow.setSelected(true);
            other_tv_bestow.setText(R.string.tab_item_bestow_over);
        }else {
            iv_btn_bestow.setSelected(false);
            other_tv_bestow.setText(R.string.tab_item_bestow);
        }

        // "1" and "2" each pick a badge image; any other value hides the badge.
        if ("1".equals(auth)) {
            authIcon.setImageResource(R.drawable.guanv);
        }
        else if ("2".equals(auth)){ // 普通
            authIcon.setImageResource(R.drawable.putongv);
        }
        else {
            authIcon.setVisibility(View.INVISIBLE);
        }

        // Every counter moves from 1 to 2 because the detail carried page one of every list, so
        // the first onLoadMore asks for page 2.
        supportPage ++;
        commentPage ++;
        bestowPage ++;

        firstLoad = false ;
    }

    @Override
    public void showBestowList(BestowListBean bestowBeen) {
        // Only status 1 changes any state; the other known codes just show a toast and unknown
        // codes do nothing.
        switch (bestowBeen.getStatus()){
            case 1: // 打赏成功
                ToastUtil.show(getActivity(), getString(R.string.tip_circle_bestow_success));

                // 改变按钮状态
                if (momentsBean != null)
                    momentsBean.setIs_reward("1");
                iv_btn_bestow.setSelected(true);
                other_tv_bestow.setText(R.string.tab_item_bestow_over);
                // clickBestow set pageStart to 13 before the request, so the list in this answer
                // replaces the reward cache instead of being appended.
                showMoreBestowList(bestowBeen);
                // The rewarding user joins the moment's reward members the first time.
                if (momentsBean != null && "0".equals(isReward)) {
                    RewardMemberBean beanReward = new RewardMemberBean();
                    beanReward.setNickname(presenter.getUserInfo().getNickname());
                    beanReward.setUid(presenter.getUserInfo().getUid());
                    if (momentsBean.getReward_member() != null){
                        momentsBean.getReward_member().add(beanReward);
                    }
                }
                // Set only after the member check above, so later rewards in this session don't
                // add the user a second time.
                isReward = "1";
                break;
            case -1:
                ToastUtil.show(getActivity(), getString(R.string.tip_parameter_error) + "！");
                break;
            case -2: //  	朋友圈动态不存在
                ToastUtil.show(getActivity(), getString(R.string.tip_circle_lost));
                break;
            case -3: //  	用户钻石不足
                ToastUtil.show(getActivity(), getString(R.string.tip_money_less));
                break;
            default:
                break;
        }
    }

    /**
     * Sizes a blank footer as the list height minus the row heights minus 45 dp. Example: list
     * 1600 px, rows 900 px, 45 dp at density 2 is 90 px, giving a 610 px spacer. It is zero when
     * there are no rows or the rows already fill the list.
     */
    private void updateFooterHeight(int dataCount){

        // measureListHeight is called twice here, and each call renders every row again.
        int height = moment_datail_xlistview.getHeight() - measureListHeight() - DensityUtils.dp2px(this, 45);

        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) footerSpacer.getLayoutParams();
        if(dataCount <= 0 || measureListHeight() >= moment_datail_xlistview.getHeight()) height = 0;

        lp.height = height;
        footerSpacer.setLayoutParams(lp);

    }

    /**
     * Sums row heights by building each adapter row with no convertView and measuring it
     * unconstrained; header rows and the footer are not counted. The cost grows with the number of
     * rows and is paid on every append.
     */
    private int measureListHeight(){
        if (adapter == null) return  0;
        int factHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, moment_datail_xlistview);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            factHeight += listItem.getMeasuredHeight();
        }
        return factHeight;
    }

    /**
     * Copies the fields showFeed stored into the header views, so initHeaderViews must have run
     * first.
     */
    protected void bindHeader(){
        nameText.setText(nickname);
        GlideImageLoader.loadAnchorImage(this, icon, headImage);

        if (!TextUtils.isEmpty(msg)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(msg);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // dateline is in seconds; appending "000" turns it into milliseconds for parseMillis.
        timeText.setText(DateUtils.formatTime(DateUtils.parseMillis(dateline + "000")));

        locationText.setText(AddressUtils.getAddress(this, from));

        if (!TextUtils.isEmpty(img)) {
            contentImage.setVisibility(View.VISIBLE);
            GlideImageLoader.loadHallImage(this, img, contentImage);
            GlideImageLoader.loadHallImage(this, img, tempImage);
        } else {
            contentImage.setVisibility(View.GONE);
        }

        // The delete button shows only when the moment's author matches the logged-in uid;
        // INVISIBLE keeps its space in the title bar.
        if (uid != null && uid.equals(presenter.getUserInfo().getUid())){
            dialog_edit_save.setVisibility(View.VISIBLE);
        }else{
            dialog_edit_save.setVisibility(View.INVISIBLE);
        }

    }

    private void initHeaderViews() {
        // stick_header and then headerStickView are added in that order, making headerStickView
        // the last header; every setSelection(getHeaderViewsCount() - 1) relies on this to bring
        // the tab bar to the top.
        View view = View.inflate(this, R.layout.stick_header, null);
        moment_datail_xlistview.addHeaderView(view);
        headerStickView = new StickActionView(this);
        moment_datail_xlistview.addHeaderView(headerStickView);
        headerStickView.setOnItemClickListener(new StickActionView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (position == 0 && tabType != 0) {
                    showSupports();
                    if (stickView != null)
                        stickView.selectSupport();
                } else if (position == 1 && tabType != 1) {
                    showComments();
                    if (stickView != null)
                        stickView.selectComment();
                } else if (position == 2 && tabType != 2) {
                    showBestows();
                    if (stickView != null)
                        stickView.selectBestow();
                }
            }
        });

        // 初始化动态详情的底线
        footerSpacer = new View(this);
        // Spacer starts at height 0 and is resized by updateFooterHeight after each list change.
        moment_datail_xlistview.addFooterView(footerSpacer);
        footerSpacer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));

        moment_datail_xlistview.setSelection(0);
        moment_datail_xlistview.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);

        moment_datail_xlistview.setXListViewListener(new XListView.XListViewListener(){

            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {

                // 12 makes the append methods add the page to the cache instead of replacing it.
                // Only the active tab loads, and nothing is asked for once that tab's end flag is
                // set.
                pageStart = 12 ;
                if (tabType == 0) { // 点赞
                    if (!supportEnd) presenter.loadSupports(cid , supportPage +"");
                } else if(tabType == 1) { // 评论
                    if (!commentEnd) presenter.loadComments(cid , commentPage +"");
                } else { // 打赏
                    if (!bestowEnd) presenter.loadBestows(cid , bestowPage+"");
                }
            }
        });

        // 初始化头像及其点击事件
        headImage = view.findViewById(R.id.iv_head);
        // FeatureSwitch picks OtherActivityNew over OtherActivity; openUser uses the same routing
        // for other users.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MomentsDetailActivity.this, OtherActivity.class);
                if (FeatureSwitch.isEnabled()) {
                    intent = new Intent(MomentsDetailActivity.this, OtherActivityNew.class);
                }
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
        nameText = view.findViewById(R.id.tv_name);
        locationText = view.findViewById(R.id.tv_location);
        contentText = view.findViewById(R.id.tv_content);
        timeText = view.findViewById(R.id.tv_time);
        authIcon = view.findViewById(R.id.iv_auth_icon);

        // Gets the same image as contentImage in bindHeader; its bitmap is what the large view
        // shows.
        tempImage = view.findViewById(R.id.sd_img_temp);

        contentImage = view.findViewById(R.id.iv_img_content);
        // The click handler needs tempImage's drawable to be a BitmapDrawable for its cast to
        // succeed.
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 查看大图
                showLargeImage(((BitmapDrawable) tempImage.getDrawable()).getBitmap());
            }
        });

        // commentInputPanel and commentEdit come from the activity layout, not the list header;
        // the text watcher, the keyboard listener and both comment entry points use them.
        commentInputPanel = findViewById(R.id.comment_input_panel);
        commentEdit = findViewById(R.id.et_comment);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the untrimmed text. Example: 160 characters gives residue -10 and
                // overLimitCount 10; 150 or fewer gives 0.
                int residue = 150 - s.toString().length() ;
                if (residue < 0){
                    overLimitCount = Math.abs(residue);
                }else {
                    overLimitCount = 0;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        comment_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentEdit != null) {
                    // Checks run in order: empty after trimming, text rejected by TextChecker,
                    // then over length; each failure shows a toast and stops.
                    String text = commentEdit.getText().toString().trim();

                    if (text.length() <= 0) {
                        ToastUtil.show(MomentsDetailActivity.this, getString(R.string.tip_comment_empty));
                        return;
                    }else if (TextChecker.getInstance().containsInvalidText(text)){
                        ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.tip_text_return));
                        return;
                    }else if(overLimitCount > 0){
                        ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.tip_input_long_part1) + overLimitCount + AppContext.getInstance().getString(R.string.tip_input_long_part2));
                        return;
                    }
                    // 否则就开始评论了
                    commentPending = true;
                    commentInputPanel.setVisibility(View.GONE);

                    closeSoftKeyboard(v.getWindowToken());

                    // Switching to comments and resetting the end flag and pageStart makes the
                    // answer, handled in showCommentList, replace the comment cache and show the
                    // comments tab.
                    tabType = 1 ;
                    commentEnd = false ;
                    pageStart = 13 ;

                    presenter.sendComment(targetCid , targetUid , text , replyType +"");
                }
            }
        });
    }

    /**
     * 开始评论
     * @param targetCid
     * @param targetUid
     * @param targetNickName
     */
    public void startComment(int position , String targetCid, String targetUid, String targetNickName) {

        // 1 replies to an existing comment; clickComment uses 0 for a comment on the moment
        // itself.
        replyType = 1 ;

        // When AppConfig refuses, the toast includes its comment limit and no input is opened.
        if (AppConfig.getInstance().canComment()) {
            isInputMode = false ;
            this.targetCid = targetCid ;
            this.targetUid = targetUid ;
            commentEdit.setText("");
            // The reply hint names the target only when the nickname is non-empty and the target
            // is someone other than the current user; replying to one's own comment gets the plain
            // hint.
            if (!"".equals(targetNickName) && targetUid != null && !targetUid.equals(presenter.getUserInfo().getUid())) {
                commentEdit.setHint(" " + getString(R.string.txt_reply_with_colon) + targetNickName);
            } else {
                commentEdit.setHint(" " + getString(R.string.tip_comment_input));
            }
            openSoftKeyboard(commentEdit);

            // The layout listener replaces the one an earlier call added.
            listenKeyboard(ll_root, moment_datail_xlistview);
        }else {
            ToastUtil.show(getActivity(), getString(R.string.tip_comment_unable_1) + AppConfig.getInstance().getCommentLimit() + getString(R.string.tip_comment_unable_2));
        }
    }

    /**
     * 显示评论列表
     */
    protected void showComments() {
        // Switching tabs redraws from the cache without a request; showSupports and showBestows do
        // the same for their lists.
        tabType = 1 ;
        appendComments(comments , false);
    }

    /**
     * 显示点赞列表
     */
    protected void showSupports(){
        tabType = 0;
        appendSupports(supports , false);
    }

    /**
     * 显示打赏列表
     */
    protected void showBestows(){
        tabType = 2 ;
        appendBestows(bestows , false);
    }

    public String getAuthorUid() {
        return uid;
    }

    /**
     * Watches layout changes on anchor to follow the keyboard: the input panel is shown when the
     * keyboard opens, unless isInputMode is set, and hidden when it closes; keyboardShown makes
     * each change handled once.
     */
    protected void listenKeyboard(final View anchor, final View content){

        // Removing the previous listener first keeps a single listener however many times
        // commenting starts; on the first call keyboardListener is still null.
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                anchor.getWindowVisibleDisplayFrame(rect);
                // 计算根视图被遮挡的高度
                int rootInvisibleHeight = anchor.getRootView().getHeight() - rect.bottom;
                // The keyboard counts as open when the hidden part of the root exceeds a third of
                // the screen height. Example: root 1920 px, rect.bottom 1100 gives 820 hidden,
                // above the 640 threshold, so the panel shows.
                if (rootInvisibleHeight > DensityUtils.getScreenHeight(getActivity()) /3) {
                    if (!keyboardShown){ // 表示仍处于键盘关闭状态，避免重复处理

                        // 如果不是隐藏模式，则显示出当前输入区域
                        if (!isInputMode){
                            commentInputPanel.setVisibility(View.VISIBLE);
                        }

                        keyboardShown = true ;

                    }
                }else{
                    if (keyboardShown){
                        keyboardShown = false;
                        commentInputPanel.setVisibility(View.GONE);
                    }

                }

            }
        });

    }

    @OnClick(R.id.ll_btm_zan)
    void clickZan(){

        // isSupport "1" means the user already liked; no second request is sent.
        if ("1".equals(isSupport)){
            ToastUtil.show(AppContext.getInstance().getContext(), getString(R.string.tip_follow_already));
        }else {
            // The answer holds the first page of likes, which replaces the list.
            pageStart = 13;
            presenter.support(cid);
            // The answer arrives in showSupportList, which switches to the likes tab.
            supportEnd = false ;
        }
    }
    @OnClick(R.id.ll_btm_comment)
    void clickComment(){

        // 0 comments on the moment itself, targeting its cid and its author's uid.
        replyType = 0;

        if (AppConfig.getInstance().canComment()) {
            isInputMode = false ;
            this.targetCid = cid ;
            this.targetUid = uid ;

            commentEdit.setText("");
            commentEdit.setHint(" " + getString(R.string.tip_comment_input));
            openSoftKeyboard(commentEdit);

            listenKeyboard(ll_root, moment_datail_xlistview);
        }else {
            ToastUtil.show(getActivity(), getString(R.string.tip_comment_unable_1) + AppConfig.getInstance().getCommentLimit() + getString(R.string.tip_comment_unable_2));
        }
    }
    @OnClick(R.id.ll_btm_bestow)
    void clickBestow(){
        // Read once when the dialog is built; the balance check on confirm uses this snapshot.
        final UserInfo userInfo = presenter.getUserInfo();

        // Refused when the author is unknown or is the current user.
        if (TextUtils.isEmpty(uid) || uid.equals(userInfo.getUid())){ // 不能打赏自己的动态
            ToastUtil.show(this, getString(R.string.tip_cant_not_bestow_yourself));
            return;
        }
        // Keeps the comment panel hidden if the keyboard opens while the reward dialog is up.
        isInputMode = true ;

        final BestowDialog bestowDialog = new BestowDialog(this, ll_bottom);
        bestowDialog.setAvatar(icon);
        bestowDialog.setOnClickListener(new BestowDialog.OnBestowClickListener() {
            @Override
            public void onClickClose() {
                bestowDialog.dismiss();
            }

            @Override
            public void onClickConfirm() {

                // getAmount must be a decimal integer string for Integer.valueOf. Above 10000 the
                // dialog stays open; a balance short of the amount closes it first. Example:
                // amount 200 with 150 diamonds shows the message and sends nothing.
                if (Integer.valueOf(bestowDialog.getAmount()) > 10000){
                    ToastUtil.show(MomentsDetailActivity.this , getString(R.string.tip_reward_too_much));
                    return;
                }

                bestowDialog.dismiss();

                if (Integer.valueOf(userInfo.getDiamond()) < Integer.valueOf(bestowDialog.getAmount())) {
                    showMessage(getString(R.string.tip_money_less));
                    return;
                }
                // The reward list in the answer replaces the reward cache.
                pageStart = 13;
                presenter.bestow(cid, bestowDialog.getAmount());
            }
        });
        bestowDialog.setOnDismissListener(new BestowDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @OnClick(R.id.dialog_edit_save)
    void delete(){ // 开始删除
        // Deletion runs only from the positive button; the negative button just closes the dialog.
        new TipDialog(getActivity())
                .builder()
                .setTitle(getString(R.string.title_warm_title))
                .setMsg(getString(R.string.tip_delete_circle))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        deleteCircle();
                    }
                })
                .setNegativeButton(getString(R.string.ysf_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .show();
    }

    @OnClick(R.id.dialog_edit_back)
    void back(){
        // hasData keeps a moment that never loaded from being posted. The bean goes out as JSON
        // under "update_circle_item" and back to the caller under "UPDATE_ITEM_INFO";
        // onBackPressed repeats these steps.
        if (hasData && momentsBean != null) { // 判断数据是否渲染过
            String moment = GsonProvider.getInstance().getGson().toJson(momentsBean);
            EventBus2.getInstance().post("update_circle_item", moment+"");
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (momentsBean != null)
            bundle.putSerializable("UPDATE_ITEM_INFO", momentsBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK , intent);
        finish();
    }

    protected void deleteCircle() {
        presenter.deleteCircle(cid);
    }

    /**
     * Empty: this screen shows a single moment, not a list of moments.
     */
    @Override
    public void showMoments(List<MomentsBean> data) {}

    /**
     * 评论结果回调
     * @param commentBeen
     */
    @Override
    public void showCommentList(CommentListBean commentBeen) {
        // Toasts only for a send answer; a page load reaches this method with commentPending false
        // and stays silent.
        if (commentPending) {
            if (commentBeen.getStatus() == 1) {
                ToastUtil.show(this, getString(R.string.tip_comment_success));
            } else if ( commentBeen.getStatus() == -5){
                ToastUtil.show(this, getString(R.string.tip_comment_too_much_1));
            } else if ( commentBeen.getStatus() == -4){ // 认证等级不足
                showWarning(getString(R.string.tip_comment_auth_less));
            } else if (commentBeen.getStatus() == -1){
                ToastUtil.show(this, getString(R.string.tip_circle_delete));
            } else {
                ToastUtil.show(this, getString(R.string.tip_comment_failed));
            }
            commentPending = false;
        }

        // Only success touches the list: after a send pageStart is 13 and the page replaces the
        // cache, after onLoadMore it is 12 and the page is appended.
        if (commentBeen.getStatus() == 1) {

            appendComments(commentBeen.getComment(), true);

            if (stickView != null)
                stickView.setCounts("" , commentBeen.getComment_num() , "");
            if (headerStickView != null)
                headerStickView.setCounts("" , commentBeen.getComment_num() , "");

            // 同步到 momentsBean
            if (momentsBean != null)
                momentsBean.setComment_num(commentBeen.getComment_num());

            if (stickView != null)
                stickView.selectComment();
            if (headerStickView != null)
                headerStickView.selectComment();

            // The bean receives the whole cached list, not just the page that arrived.
            if (momentsBean != null)
                momentsBean.setComment(comments);

        }
    }

    /**
     * 刷新评论列表
     * @param commentBeen
     * @param insert
     */
    private void appendComments(List<CommentBean> commentBeen, boolean insert){
        // Example: pageStart 12, commentPage 3 and a batch of 10 appends and moves to page 4; with
        // pageStart 13 the cache is cleared and the counter goes 1 then 2. An empty batch sets the
        // end flag and inserts nothing; insert false only redraws. An empty cache shows the tip
        // and resets the page to 1.
        hasData = true ;
        commentEnd = commentBeen.size() > 0 ? false : true ;

        if (commentBeen.size() > 0 && insert){
            if (pageStart == 13) {
                comments.clear();
                commentPage = 1;
            }
            comments.addAll(commentBeen); // 新的数据插在最后
            commentPage ++ ;
        }

        if (comments.size() <= 0){
            showEmptyView();
            commentPage = 1 ;
        }else {
            // List types are 1 likes, 2 comments, 3 rewards.
            adapter.setListType(2);
            if (showingEmpty){
                moment_datail_xlistview.setAdapter(adapter);
                // Swapping the adapter back resets the scroll, so selecting the last header keeps
                // the tab bar in view.
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
                showingEmpty = false;
            }else{
                adapter.notifyDataSetChanged();
            }
        }

        // Resized after every change so the spacer follows the new row heights.
        updateFooterHeight(comments.size());

        if (showMoment){
            showMoment = false ;
            moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
        }

    }

    @Override
    public void showSupportList(SupportListBean supportBeen) {

        if (supportBeen.getStatus() == 1) {
            // tabType is set before appending so an empty result shows the likes tip and list
            // type.
            tabType = 0;
            appendSupports(supportBeen.getSupport(), true);

            if (stickView != null)
                stickView.setCounts(supportBeen.getSupport_num() , "" , "");
            if (headerStickView != null)
                headerStickView.setCounts(supportBeen.getSupport_num() , "" , "");

            // 同步到 momentsBean
            if (momentsBean != null) {
                momentsBean.setSupport_num(supportBeen.getSupport_num());
                momentsBean.setIs_support("" + supportBeen.getIs_support());
            }

            supportEnd = supportBeen.getSupport().size() > 0 ? false : true ;

            if ("1".equals("" + supportBeen.getIs_support())) { // 已点赞
                iv_btn_zan.setSelected(true);
                other_tv_care.setText(R.string.tab_item_zan_over);
            } else {
                iv_btn_zan.setSelected(false);
                other_tv_care.setText(getString(R.string.tab_item_zan));
            }

            // 切换到点赞标签
            if (stickView != null)
                stickView.selectSupport();
            if (headerStickView != null)
                headerStickView.selectSupport();

            // 同步到 momentsBean
            if (momentsBean != null)
                momentsBean.setSupport(supports);

            // Kept for clickZan, which refuses a second like once this is "1".
            isSupport = "" + supportBeen.getIs_support();
        }else if(supportBeen.getStatus() == -1){
            ToastUtil.show(this , getString(R.string.tip_circle_delete));
        }else if(supportBeen.getStatus() == -2){
            ToastUtil.show(this , getString(R.string.tip_follow_already));
        }else if(supportBeen.getStatus() == -3){
            showWarning(getString(R.string.tip_zan_auth_less));
        }

    }

    @Override
    public void showMoreBestowList(BestowListBean bestowBeen) {
        // Reached both after a successful reward and with reward pages; tabType is set first so
        // the list type and empty tip match the rewards tab.
        tabType = 2;
        appendBestows(bestowBeen.getList() , true);

        if (stickView != null)
            stickView.setCounts("" , "" , bestowBeen.getReward_log_num());
        if (headerStickView != null)
            headerStickView.setCounts("" , "" , bestowBeen.getReward_log_num());

        // 切换到打赏标签
        if (stickView != null)
            stickView.selectBestow();
        if (headerStickView != null)
            headerStickView.selectBestow();

        // 同步到 momentsBean
        if (momentsBean != null) {
            momentsBean.setReward_num(bestowBeen.getReward_num());
            momentsBean.setReward_log_num(bestowBeen.getReward_log_num());
        }

    }

    /**
     * Follows the same cache, page and empty-view rules as appendComments, with list type 3.
     */
    private void appendBestows(List<BestowBean> bestowBeen , boolean insert){
        hasData = true ;
        // Same rules as appendComments.
        bestowEnd = bestowBeen.size() > 0 ? false : true;

        if (bestowBeen.size() > 0 && insert) {
            if (pageStart == 13) {
                bestows.clear();
                bestowPage = 1;
            }
            bestows.addAll(bestowBeen);
            bestowPage ++ ;
        }

        if (bestows.size() <=0) {
            showEmptyView();
            bestowPage = 1 ;
        }else {
            adapter.setListType(3);
            if (showingEmpty) {
                moment_datail_xlistview.setAdapter(adapter);
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
                showingEmpty = false;
            }else{
                adapter.notifyDataSetChanged();
            }
        }

        updateFooterHeight(bestows.size());
    }

    /**
     * Follows the same cache, page and empty-view rules as appendComments, with list type 1.
     */
    private void appendSupports(List<SupportBean> supportBeen , boolean insert){

        hasData = true ;
        supportEnd = supportBeen.size() > 0 ? false : true ;

        if (supportBeen.size() > 0 && insert) {
            if (pageStart == 13) {
                supports.clear();
                supportPage = 1;
            }
            supports.addAll(supportBeen);
            supportPage ++ ;
        }

        if (supports.size() <= 0) {
            showEmptyView();
            supportPage = 1 ;
        } else  {
            adapter.setListType(1);

            if (showingEmpty) {
                moment_datail_xlistview.setAdapter(adapter);
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
                showingEmpty = false;
            }else {
                adapter.notifyDataSetChanged();
            }

        }

        updateFooterHeight(supports.size());

    }

    private EmptyTipAdapter emptyAdapter ;

    /**
     * The first call creates the tip adapter and swaps it in; while already showing, only the tip
     * text changes, for example when moving from empty likes to empty comments.
     */
    private void showEmptyView(){
        if (!showingEmpty){
            if (emptyAdapter == null)
                emptyAdapter = new EmptyTipAdapter(getActivity(), emptyTips[tabType]);
            emptyAdapter.setTip(emptyTips[tabType]);
            moment_datail_xlistview.setAdapter(emptyAdapter);

            if (!firstLoad)
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
            showingEmpty = true ;
        }else{
            emptyAdapter.setTip(emptyTips[tabType]);
        }

    }

    /**
     * Returns the cid as the result, closes the screen and posts "delete_circle_item" with an
     * empty payload, so each call to hideLoading ends this screen.
     */
    @Override
    public void hideLoading() {
        Intent intent = new Intent();
        intent.putExtra("cid" , cid);
        setResult(RESULT_OK, intent);

        finish();
        EventBus2.getInstance().post("delete_circle_item", "");

    }

    /**
     * Opens the profile of the given uid with the same activity choice as the avatar click.
     */
    public void openUser(String targetUid) {
        Intent intent = new Intent(this, OtherActivity.class);
        if (FeatureSwitch.isEnabled()) {
            intent = new Intent(this, OtherActivityNew.class);
        }
        intent.putExtra("uid", targetUid);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Same steps as back, so leaving by either path returns the updated moment.
        if (hasData && momentsBean != null) { // 判断数据是否渲染过
            String moment = GsonProvider.getInstance().getGson().toJson(momentsBean);
            EventBus2.getInstance().post("update_circle_item", moment+"");
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (momentsBean != null)
            bundle.putSerializable("UPDATE_ITEM_INFO", momentsBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK , intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Warning dialog with a title and a single OK button that only closes it.
     */
    protected void showWarning(String msg){
        (new TipDialog(getActivity()))
                .builder()
                .setTitle(getString(R.string.title_warm_title))
                .setMsg(msg)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                })
                .show();
    }
}
