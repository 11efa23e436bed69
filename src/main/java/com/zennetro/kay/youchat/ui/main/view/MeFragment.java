package com.zennetro.kay.youchat.ui.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.solriren.library.ActivityUtil;
import com.solriren.library.bus.EventBus2;
import com.solriren.library.prefs.PreferenceUtil;
import com.solriren.library.util.LevelIconHelper;
import com.solriren.library.glide.GlideImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.edit.view.EditActivity;
import com.zennetro.kay.youchat.ui.income.exchange.view.ExchangeMoney;
import com.zennetro.kay.youchat.ui.main.component.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.moments.view.ZhanLeMemontsActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;
import com.zennetro.kay.youchat.util.AddressUtils;
import com.zennetro.kay.youchat.util.AppNavigator;
import com.zennetro.kay.youchat.util.DensityUtils;
import com.zennetro.kay.youchat.util.FeatureSwitch;
import com.zennetro.kay.youchat.util.NoDoubleClickListener;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.widget.AlertDialog;
import com.zennetro.kay.youchat.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 个人资料
 */
public class MeFragment extends BaseFragment implements MainViewInterface.MeView {
    private static final String TAG = "MeFragment";
    private static final int REQUEST_PICK = 0;
    public boolean canExecute = true;
    @BindView(R.id.tv_diamond_number)
    TextView tvDiamondNumber;
    @BindView(R.id.tv_care_number)
    TextView tvCareNumber;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_user_live_id)
    TextView tvUserLiveId;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_state_message)
    TextView tvStateMessage;

    @BindView(R.id.tab_new_msg_label)
    TextView tab_new_msg_label;
    @BindView(R.id.tv_help_msg_label)
    TextView tvMsgLabel;

    @BindView(R.id.iv_gender)
    ImageView ivgender;

    // 虚拟货币
    @BindView(R.id.tv_send_money)
    TextView tvsendmoney;
    @BindView(R.id.tv_virtual_money)
    TextView tvVirtualMoney;
    @BindView(R.id.tv_virtual_nightbill)
    TextView tvvirtualnightbill;

    @BindView(R.id.memonts_line)
    View memonts_line;
    @BindView(R.id.rl_memonts)
    RelativeLayout rl_memonts;
    @BindView(R.id.rl_settings)
    RelativeLayout rlSettings;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.rl_certification)
    RelativeLayout rl_certification;
    @BindView(R.id.iv_scrollview_back)
    ImageView mScrollviewBack;
    Intent intent;
    // 贡献排行榜数据进行了绑定
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.iv_edit_info)
    ImageView ivEditInfo;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_under_level)
    ImageView iv_under_level;
    @BindView(R.id.iv_authimage)
    ImageView iv_authimage;
    @BindView(R.id.tv_auth_name)
    TextView tv_auth_name;
    @BindView(R.id.tv_family)
    TextView tv_family;
    @BindView(R.id.rl_contribution_list)
    RelativeLayout rlContributionList;
    @BindView(R.id.tv_location)
    TextView tvlocation;
    @Inject
    MainPresenter mainPresenter;
    private UserInfo mUserInfo;
    private WatchHistoryAdapter watchHistoryAdapter;//观看历史
    private String uid;
    private int mUnreadNum;
    private List<ImageView> ivcontributionList;
    private final String from = "FROM";
    private static final int MAX_NUM_CONTRIBUTION = 3;

    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initInjector() {
        getComponent(MainComponent.class).inject(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_me_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {

        //初始化创建贡献对象
        int[] mContributionid = new int[]{R.id.iv_contribution_1, R.id.iv_contribution_2, R.id.iv_contribution_3};
        ivcontributionList = new ArrayList<>();
        for (int i = 0; i < MAX_NUM_CONTRIBUTION; i++) {
            ImageView mImageView = view.findViewById(mContributionid[i]);
            mImageView.setVisibility(View.VISIBLE);
            ivcontributionList.add(mImageView);
        }

        if (FeatureSwitch.isMomentsEnabled()) {
            memonts_line.setVisibility(View.VISIBLE);
            rl_memonts.setVisibility(View.VISIBLE);
        } else {
            memonts_line.setVisibility(View.GONE);
            rl_memonts.setVisibility(View.GONE);
        }

        rl_certification.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                certification(); // 认证
            }
        });


        rl_help.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                help();
            }
        });

        EventBus2.getInstance().register(this);
    }

    @Override
    public void initData() {


    }

    public UserInfo getUserInfo() {
        return this.mUserInfo;
    }

    private void showFromInfo(String from) {
        tvlocation.setText(AddressUtils.getAddress(getActivity(), from));
    }

    /**
     * 设置头像下面的显示信息
     */
    private void setUserInfo(final UserInfo info) {
        if (info == null)
            return;
        tvUserNickname.setText(info.getNickname());
        {
            if (!TextUtils.isEmpty(info.getAll_diamond()) && !TextUtils.isEmpty(info.getDiamond())) {
                int sentDiamonds = Integer.parseInt(info.getAll_diamond()) - Integer.parseInt(info.getDiamond());
                tvsendmoney.setText(DensityUtils.getThousandFormatString(getActivity(), String.valueOf(sentDiamonds)));
            }

            if (!TextUtils.isEmpty(info.getDiamond())) {
                tvDiamondNumber.setText(String.valueOf(info.getDiamond()));
            }
            if (!TextUtils.isEmpty(info.getAll_bill())) {
                tvvirtualnightbill.setText(info.getBill());
                tvVirtualMoney.setText(DensityUtils.getThousandFormatString(getActivity(), String.valueOf(info.getAll_bill())));
            }
        }

        if (info.getIcon() != null) {
            GlideImageLoader.loadAnchorImageWithContext(getActivity(), info.getIcon_middle(), mScrollviewBack);
        }

        PreferenceUtil.putString(AppContext.getInstance().getContext(), "user_level", String.valueOf(info.getLevel()));

        // 用户等级
        if (!TextUtils.isEmpty(info.getLevel()) && info.getLevel().length() <= 3) {
            ivLevel.setImageResource(LevelIconHelper.getLevelIcon(getContext(), info.getLevel()));
        }

        // 仅认证时才显示
        if (info.getAuth() == 1) {//等级认证
            iv_authimage.setVisibility(View.VISIBLE);
            iv_authimage.setImageResource(R.drawable.guanv);
            tv_auth_name.setVisibility(View.VISIBLE);
            tv_auth_name.setText(R.string.team_admin);
        } else if (info.getAuth() == 2) {
            iv_authimage.setVisibility(View.VISIBLE);
            iv_authimage.setImageResource(R.drawable.me_putongv_special);
            tv_auth_name.setVisibility(View.VISIBLE);
            tv_auth_name.setText(getString(R.string.btn_txt_auth) + (TextUtils.isEmpty(info.getAuth_name()) ? ("") : (": " + info.getAuth_name())));
        } else {
            iv_authimage.setVisibility(View.GONE);
            tv_auth_name.setVisibility(View.GONE);
        }

        // 主播认证、管理等级

        if (info.getAuth() == 1) {//等级认证
            iv_under_level.setVisibility(View.VISIBLE);
            iv_under_level.setImageResource(R.drawable.guanv);
        } else if (info.getAuth() == 2) {
            iv_under_level.setVisibility(View.VISIBLE);
            iv_under_level.setImageResource(R.drawable.me_putongv);
        } else {
            iv_under_level.setVisibility(View.GONE);
        }

        tvLevel.setText(info.getLevel());
        tvUserLiveId.setText(info.getUid());
        tvCareNumber.setText(String.valueOf(info.getMy_care()));
        tvFansNumber.setText(String.valueOf(info.getCare_me()));
        if ("1".equals(info.getSex())) {
            ivgender.setImageResource(R.drawable.male);
        } else {
            ivgender.setImageResource(R.drawable.female);
        }
        uid = info.getUid();
        showFromInfo(info.getFrom());
        if (!TextUtils.isEmpty(info.getCauserie())) {
            tvStateMessage.setText(info.getCauserie());
        }
    }

    private void setContribution(List<OtherInfo> mlist) {
        if (mlist == null || mlist.size() <= 0) {
            iv_first.setVisibility(View.GONE);//为了保证xml默认显示，避免显示错误
        } else {
            //赋值前首先保证iv_first是显示的
            iv_first.setVisibility(View.VISIBLE);//为了保证xml默认显示，避免显示错误
        }
        for (int i = 0; i < MAX_NUM_CONTRIBUTION; i++) {
            ivcontributionList.get(i).setVisibility(View.VISIBLE);
            if (mlist != null && i < mlist.size()) {
                GlideImageLoader.loadImage(getActivity(),
                        mlist.get(i).getIcon_small(),
                        ivcontributionList.get(i), R.drawable.contribution_default_icon);
            } else {
                // 贡献者不足时显示默认头像
                ivcontributionList.get(i).setImageResource(R.drawable.contribution_default_icon);
            }
        }
    }

    private boolean isFirstHiddenChanged = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isFirstHiddenChanged) {
            isFirstHiddenChanged = false;
        } else {
            if (!hidden && !isMeFragmentOnPause) {
                mainPresenter.requestContributions(this, mUserInfo.getUid(), "1");
                mainPresenter.requestUserInfo(getActivity(), this);
            }
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle bundle) {
        mUserInfo = mainPresenter.getUserInfo();
        mainPresenter.requestUserInfo(getActivity(), this);
        mainPresenter.requestContributions(this, mUserInfo.getUid(), "1");
        getUserInfo();
        setUnreadMsgCount("");
        setUserInfo(mUserInfo);
        isDataInit = true;
    }

    private boolean isMeFragmentOnPause = false;

    @Override
    public void onResume() {
        super.onResume();
        isMeFragmentOnPause = false;
        if (mUserInfo != null) {
            if (!isHidden()) {
                mainPresenter.requestContributions(this, mUserInfo.getUid(), "1");
                mainPresenter.requestUserInfo(getActivity(), this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isMeFragmentOnPause = true;
    }

    /**
     * 通知
     */
    @OnClick(R.id.rl_notification)
    void goToMessageActivity() {
        AppNavigator.openMessageCenter(getActivity(), "Message");
    }

    private void help() {
        if (mUserInfo != null) {
            uid = mUserInfo.getUid();
        }
        AppNavigator.openHelp(getActivity(),
                ActivityUtil.buildHelpUrl(getActivity(), uid, getString(R.string.app_skin), mainPresenter.getToken()));
    }

    @OnClick(R.id.rl_memonts)
    void goToZhanLeMemonts() {
        startActivity(new Intent(getActivity(), ZhanLeMemontsActivity.class));
    }

    private void certification() {
        if (mUserInfo != null) {
            uid = mUserInfo.getUid();
        }
        AppNavigator.openCertification(getActivity(),
                ActivityUtil.buildCertificationUrl(getActivity(), uid, getString(R.string.app_skin), mainPresenter.getToken()));
    }

    @OnClick(R.id.rl_watch_history)
    void watchHistory() {
        showWatchHistoryDialog();
    }

    /**
     * 设置
     */
    @OnClick(R.id.rl_settings)
    void settings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 编辑按钮
     */
    @OnClick(R.id.iv_edit_info)
    void edit() {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        startActivity(intent);
    }

    /**
     * 兑换
     */
    @OnClick(R.id.rl_balance)
    void exchangeMoney() {
        intent = new Intent(getActivity(), ExchangeMoney.class);
        startActivity(intent);
    }

    /**
     * 充值
     */
    @OnClick(R.id.rl_diamond)
    void recharge() {
        Intent in = new Intent(getActivity(), RechageActivity.class);
        startActivity(in);
    }

    /**
     * 查看等级
     */
    @OnClick(R.id.rl_see_level)
    void seeLevel() {
        final AlertDialog mDialog = new AlertDialog(getContext(), R.layout.me_see_level, R.style.dialog_tran, 0, true);
        ImageView mBack = mDialog.findViewById(R.id.dialog_edit_back);
        TextView mSave = mDialog.findViewById(R.id.dialog_edit_save);
        TextView mRank_xp = mDialog.findViewById(R.id.tv_rank_xp);
        TextView mRank_More_xp = mDialog.findViewById(R.id.tv_rank_more_xp);
        TextView see_level_title = mDialog.findViewById(R.id.see_level_toolbar).findViewById(R.id.dialog_edit_title);
        TextView tv_upgrad = mDialog.findViewById(R.id.tv_upgrad);
        TextView tv_upgraded = mDialog.findViewById(R.id.tv_upgraded);
        TextView tv_level = mDialog.findViewById(R.id.tv_level);

        ProgressBar progressBar = mDialog.findViewById(R.id.progress_bar);
        tv_upgraded.setText(String.valueOf(Integer.parseInt(mUserInfo.getLevel()) + 1));
        see_level_title.setText(R.string.title_my_level);
        tv_level.setText(String.valueOf(mUserInfo.getLevel()));
        tv_upgrad.setText(String.valueOf(mUserInfo.getLevel()));
        int my_exp = Integer.parseInt(mUserInfo.getExp());
        int more_exp = Integer.parseInt(mUserInfo.getLevelup_exp());
        progressBar.setMax(my_exp + more_exp);
        progressBar.setProgress(Integer.parseInt(mUserInfo.getExp()));
        mRank_xp.setText(String.valueOf(my_exp));
        mRank_More_xp.setText(String.valueOf(more_exp));
        mSave.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    @OnClick(R.id.iv_first)
    void showIcon() {
        try {
            final AlertDialog mDialog = new AlertDialog(getContext(), R.layout.show_icon_dialog, R.style.dialog_tran, 0, true);
            final ImageView mImageView = mDialog.findViewById(R.id.iv_my_icon);
            final RelativeLayout mLayout = mDialog.findViewById(R.id.ll_icon_back);
            GlideImageLoader.loadAnchorImageWithContext(getActivity(), mUserInfo.getIcon_middle(), mImageView);
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击任意后消失dialog
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关注
     */
    @OnClick(R.id.ll_concern)
    void Concern() {
        intent = new Intent(getActivity(), ConcernActivity.class);
        intent.putExtra("data", "concern");
        intent.putExtra("uid", mUserInfo.getUid());
        startActivity(intent);
    }

    /**
     * 粉丝
     */
    @OnClick(R.id.ll_fans)
    void Fans() {

        intent = new Intent(getActivity(), ConcernActivity.class);
        intent.putExtra("data", "funs");
        intent.putExtra("uid", mUserInfo.getUid());
        startActivity(intent);
    }

    /**
     * 贡献
     */
    @OnClick(R.id.rl_contribution_list)
    void Contribution() {
        intent = new Intent(getActivity(), ContributionchartsActivity.class);
        intent.putExtra("UID", mUserInfo.getUid());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void updateUserInfo(UserInfo user) {
        setUserInfo(user);
    }

    @Override
    public void updateContributionsList(List<OtherInfo> contributionlist) {
        setContribution(contributionlist);
    }

    @Subscribe(
            tags = {
                    @Tag("un_read_update")
            }
    )
    public void setUnreadMsgCount(String s) {
        if (this.tab_new_msg_label != null) {
            this.tab_new_msg_label.setText(this.unreadCountShowRule(UnicornManager.getInstance().getUnreadCount() + NIMClient.getService(MsgService.class).getTotalUnreadCount()));
            this.tab_new_msg_label.setVisibility(UnicornManager.getInstance().getUnreadCount() + NIMClient.getService(MsgService.class).getTotalUnreadCount() == 0 ? View.GONE : View.VISIBLE);
        }

    }

    private String unreadCountShowRule(int unreadCount) {
        return unreadCount <= 99 ? String.valueOf(unreadCount) : String.valueOf(99) + "+";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getInstance().unregister(this);
    }

    /**
     * 显示观看历史对话框
     */
    private void showWatchHistoryDialog() {
        final AlertDialog mDialog = new AlertDialog(getContext(), R.layout.dialog_watch_history, R.style.dialog_tran, 0, true);
        mDialog.show();
        ImageView backView = mDialog.findViewById(R.id.moments_iv_back);

        ImageView moments_get_photo = mDialog.findViewById(R.id.moments_get_photo);
        TextView tv_title = mDialog.findViewById(R.id.watch_history_toolbar).findViewById(R.id.moments_tv_title);

        tv_title.setText(R.string.watch_history);
        moments_get_photo.setImageResource(R.drawable.watch_history_delete);

        backView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mDialog.dismiss();
            }
        });

        moments_get_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (watchHistoryAdapter.getItemCount() > 0) {
                    final AlertDialog warm_dialog = new AlertDialog(getContext(), R.layout.view_alertdialog, R.style.dialog_tran);
                    warm_dialog.show();
                    warm_dialog.setCancelable(true);

                    final Button warm_dialog_confirm_btn = warm_dialog.findViewById(R.id.btn_pos);
                    Button warm_dialog_cancel_btn = warm_dialog.findViewById(R.id.btn_neg);
                    TextView warm_dialog_title_tv = warm_dialog.findViewById(R.id.txt_title);
                    TextView warm_dialog_content_tv = warm_dialog.findViewById(R.id.txt_msg);

                    warm_dialog_title_tv.setText(R.string.title_warm_title);
                    warm_dialog_content_tv.setText(R.string.title_warm_delete_watch_history);

                    warm_dialog_confirm_btn.setText(R.string.ysf_ok);
                    warm_dialog_confirm_btn.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warm_dialog.dismiss();
                            mainPresenter.clearWatchHistory();
                            watchHistoryAdapter.notifyDataSetChanged();
                        }
                    });

                    warm_dialog_cancel_btn.setText(R.string.ysf_cancel);
                    warm_dialog_cancel_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            warm_dialog.dismiss();
                        }
                    });
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.management_empty_tips));
                }
            }
        });

        RecyclerView watch_history_view = mDialog.findViewById(R.id.watch_history);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        watch_history_view.setLayoutManager(linearlayoutmanager);
        watch_history_view.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.recycleview_devide_line));
        watchHistoryAdapter = new WatchHistoryAdapter(getActivity(), mainPresenter.getWatchHistory());
        watch_history_view.setAdapter(watchHistoryAdapter);
    }
}
