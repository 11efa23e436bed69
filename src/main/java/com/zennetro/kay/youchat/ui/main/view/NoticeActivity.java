/*
 * Prompts the user about a live room passed in by intent, then routes them either straight into
 * WatchLiveActivity or through a paid-entry check first. When the notification extra is 1,
 * initUIAndListener copies the room's extras into fields and opens a non-cancelable dialog.
 * Confirming calls checkPayLive, which for live type "1" hands the decision to the presenter's
 * enterPayLive and otherwise opens the watch screen. The entryLiveRoom callback compares the
 * user's diamonds with the room cost and opens either a pay popup or the watch screen. Every place
 * that opens the watch screen also calls finish().
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.component.DaggerMainComponent;
import com.zennetro.kay.youchat.ui.main.component.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.LivePayPopWindow;

import java.util.List;

import javax.inject.Inject;

public class NoticeActivity extends BaseActivity implements HasComponent<MainComponent>,MainViewInterface.MainView {
    @Inject MainPresenter mMainPresenter;

    public MainComponent mainComponent;
    @BindView(R.id.view_parent) View view_parent;

    /**
     * These fields mirror the intent extras and are forwarded unchanged to WatchLiveActivity; they
     * stay null unless the notification extra was 1.
     */
    private String mRtmpurl;
    private String mChatRoomId;
    private String mRowId;
    private String mAnchorId;
    private String mIconUrl;
    private String mText;
    private String mNickName;
    private String mLevel;
    private String mLiveCost;
    private String mLiveType;
    private String mFriend;
    private String mSex;
    private String mCauserie;

    private CustomAlertDialog mNoticeDialog;
    private LivePayPopWindow mPriLivePopWindow;

    @Override
    public int initContentView() {
        return R.layout.activity_notice;
    }

    @Override
    public void initInjector() {
        this.mainComponent = DaggerMainComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();

        this.mainComponent.inject(this);
    }

    @Override
    public MainComponent getComponent() {
        return mainComponent;
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        mMainPresenter.attachView(null);

        // Only a value of 1 triggers anything. When the extra is absent it defaults to 0, and the
        // activity shows just its layout without a dialog.
        int notification = getIntent().getIntExtra("notification", 0);
        if (notification == 1) {
                mRtmpurl = getIntent().getStringExtra("rtmpurl");
                mChatRoomId = getIntent().getStringExtra("roomid");
                mRowId = getIntent().getStringExtra("id");
                mAnchorId = getIntent().getStringExtra("uid");
                mIconUrl = getIntent().getStringExtra("icon");
                mText = getIntent().getStringExtra("text");
                mNickName = getIntent().getStringExtra("nickname");
                mLevel = getIntent().getStringExtra("level");
                mLiveType = getIntent().getStringExtra("live_type");
                mLiveCost= getIntent().getStringExtra("live_cost");
                // Friend is fixed to "1" here rather than read from the intent, and that value is
                // passed both to the pay popup and to the watch screen.
                mFriend = "1";
                mSex = getIntent().getStringExtra("sex");
                mCauserie = getIntent().getStringExtra("causerie");
                startNoticeDialog();
        }
    }

    /**
     * The dialog is created once and reused on later calls. setCancelable(false) means back or an
     * outside tap cannot close it, so the user must choose view or cancel.
     */
    protected void startNoticeDialog() {
        if (mNoticeDialog == null) {
            mNoticeDialog = new CustomAlertDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        }

        mNoticeDialog.show();
        mNoticeDialog.setCancelable(false);

        Button btnPos = mNoticeDialog.findViewById(R.id.btn_pos);
        Button btnNeg = mNoticeDialog.findViewById(R.id.btn_neg);
        TextView txtTitle = mNoticeDialog.findViewById(R.id.txt_title);
        // The title is hidden, so the message text from the intent is the only content besides the
        // two buttons.
        txtTitle.setVisibility(View.GONE);
        TextView txtMsg = mNoticeDialog.findViewById(R.id.txt_msg);

        txtMsg.setText(mText);

        btnPos.setText(R.string.btn_txt_look);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoticeDialog.dismiss();
                checkPayLive();
            }
        });

        btnNeg.setText(R.string.ysf_cancel);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNoticeDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * A live type of "1" sends the row id to the presenter, and the watch screen is then opened
     * only from entryLiveRoom or the pay popup. Any other value, including null, opens the watch
     * screen at once.
     */
    public void checkPayLive(){
        if ("1".equals(mLiveType)){
            mMainPresenter.enterPayLive(this,mRowId);
        }else {
            startWatchLiveActivity();
            finish();
        }
    }

    /**
     * Uses the same extra keys this activity read, plus fromNotice set to true and the fixed
     * friend value.
     */
    protected void startWatchLiveActivity() {
        Intent intent = new Intent(this, WatchLiveActivity.class);
        intent.putExtra("fromNotice", true);
        intent.putExtra("rtmpurl", mRtmpurl);
        intent.putExtra("roomid", mChatRoomId);
        intent.putExtra("id", mRowId);
        intent.putExtra("uid", mAnchorId);
        intent.putExtra("icon", mIconUrl);
        intent.putExtra("nickname", mNickName);
        intent.putExtra("level", mLevel);
        intent.putExtra("friend", mFriend);
        intent.putExtra("sex", mSex);
        intent.putExtra("causerie", mCauserie);
        intent.putExtra("live_type", mLiveType);
        intent.putExtra("live_cost", mLiveCost);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        mMainPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showUpdateDialog(NewClientBean newClientBean) {

    }

    /**
     * Refreshes the follow state shown in the pay popup opened by showPayLiveWindow.
     */
    @Override
    public void updateFollow() {
        mPriLivePopWindow.refreshFollow();
    }

    @Override
    public void entryLiveRoom(String status) {

        // Status "0" leads to the diamond check. With a cost of "50" and diamonds of "30", 30 <
        // 50, so a toast is shown and the activity finishes; with diamonds of "80" the pay popup
        // opens instead. Any other status opens the watch screen directly.
        if ("0".equals(status)){
            if (Integer.valueOf(mMainPresenter.getUserInfo().getDiamond()) < Integer.valueOf(mLiveCost)){
                ToastUtil.show(this, getString(R.string.tip_watch_prilive_error));
                finish();
            } else {
                showPayLiveWindow();
                return;
            }
        }else {
            startWatchLiveActivity();
            finish();
        }

    }

    @Override
    public void showFollowList(List<String> follow) {}

    protected void showPayLiveWindow() {

        // The builder is filled from the stored fields on each call, while the popup itself is
        // created once and then reused.
        LivePayPopWindow.LivePayPopWindowBuilder builder = new LivePayPopWindow.LivePayPopWindowBuilder();
        builder.setLiveCost(mLiveCost);
        builder.setFriend(mFriend);
        builder.setIconUrl(mIconUrl);
        builder.setLevel(mLevel);
        builder.setNickName(mNickName);

        if (mPriLivePopWindow == null) {
            mPriLivePopWindow = new LivePayPopWindow(this, view_parent);
        }
        mPriLivePopWindow.show(builder);
        // Close and entry both dismiss the popup and null it, so a later showPayLiveWindow builds
        // a new one. Follow leaves the popup open and passes the current isFollow value with the
        // anchor id to the presenter.
        mPriLivePopWindow.setListener(new LivePayPopWindow.LivePayPopWindowListener() {
            @Override
            public void onClickFollow(String isFollow) {
                mMainPresenter.followAnchor(NoticeActivity.this,NoticeActivity.this,mAnchorId,isFollow);
            }

            @Override
            public void onClickClose() {
                if (mPriLivePopWindow != null) {
                    mPriLivePopWindow.dismiss();
                    mPriLivePopWindow = null;
                }
                finish();
            }

            @Override
            public void onClickEntry() {
                if (mPriLivePopWindow != null) {
                    mPriLivePopWindow.dismiss();
                    mPriLivePopWindow = null;
                }
                startWatchLiveActivity();
                finish();
            }
        });
    }
}
