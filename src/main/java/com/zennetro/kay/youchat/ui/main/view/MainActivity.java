/*
 * Hosts five tab fragments in one container and switches between them with showHideFragment, while
 * position records the visible tab and the bottom bar icons and labels are toggled to match. The
 * Dagger component fills in the presenter, which is then attached and started. The presenter calls
 * back into this view with follow lists, pay status, follow results and update info. Watching a
 * live room first copies the LiveRoom into member strings. A paid room then goes presenter follow
 * list, showFollowList, the pay card, and either a follow or an entry. Tagged events from two
 * buses become toasts, dialogs or the new-message badge.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.ActivityUtil;
import com.solriren.library.LogUtil;
import com.solriren.library.bus.EventBus;
import com.solriren.library.bus.EventBus2;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.session.UserSessionManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.main.component.DaggerMainComponent;
import com.zennetro.kay.youchat.ui.main.component.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.update.UpdateDialogManager;
import com.zennetro.kay.youchat.util.AppNavigator;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.widget.LivePayPopWindow;
import com.zennetro.kay.youchat.widget.TipDialog;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.editmoments.view.EditMomentsActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 主界面： 包括首页，关注，直播，游戏，我
 */
public class MainActivity extends BaseActivity implements HasComponent<MainComponent>,
		MainViewInterface.MainView {

	/**
	 * Indices into mFragments, 0 to 4, in the same order the fragments are created in onCreate.
	 */
	public static final String TAG = "MainActivity";
	public static final int FIRST = 0;
	public static final int SECOND = 1;
	public static final int THIRD = 2;
	public static final int FOURTH = 3;
	public static final int FIFTH = 4;

	/**
	 * Read from the launch extras into index, which getIndex exposes; the tab shown at start is
	 * still FIRST.
	 */
	public static final String KEY_FRAGMENTINDEX = "key_fragmentindex";
	/**
	 * Index of the visible fragment; each tab switch hides mFragments[position], so it must be
	 * updated after every showHideFragment.
	 */
	private int position = FIRST;
	private BaseFragment mFragments[] = new BaseFragment[5];

	@BindView(R.id.fl_container) FrameLayout fl_container;
	@BindView(R.id.ll_bottom) LinearLayout ll_bottom;

	@BindView(R.id.iv_hall) ImageView iv_hall;
	@BindView(R.id.iv_follow) ImageView iv_follow;
	@BindView(R.id.iv_live) ImageView iv_live;
	@BindView(R.id.iv_me) ImageView iv_me;
	@BindView(R.id.iv_game) ImageView iv_game;

	@BindView(R.id.tv_hall) TextView tv_hall;
	@BindView(R.id.tv_follow) TextView tv_follow;
	@BindView(R.id.tv_me) TextView tv_me;
	@BindView(R.id.tv_game) TextView tv_game;

	@BindView(R.id.tab_new_msg_label) TextView tab_new_msg_label;

	/**
	 * Created only in showUpdateDialog, so it stays null until an update dialog is shown;
	 * onDestroy clears it again.
	 */
	MyHandler handler;

	/**
	 * Public and also returned by getComponent, so fragments can reach the activity's injector.
	 */
	public MainComponent mainComponent;

	@Inject
	MainPresenter mMainPresenter;

	/**
	 * False until the follow tab is first tapped, so the first tap only shows the tab and later
	 * taps also refresh it.
	 */
	private boolean isClickFollow;
	// 直播卡片回带的数据
	private String mRtmpurl;
	private String mChatRoomId;
	private String mRowId;
	private String mAnchorId;
	private String mIconUrl;
	private String mNickName;
	private String mLevel;
	private String mLiveType;
	/**
	 * "1" means already followed, "0" not followed, "-1" the follow list could not be loaded;
	 * showFollowList overwrites the room's own value.
	 */
	private String mFriend;
	/**
	 * Parsed as an integer in entryLiveRoom, so it must hold digits only.
	 */
	private String mLiveCost;
	private String mSex;
	private String mCauserie;
	private String mText;

	// 付费直播卡片的展示
	private LivePayPopWindow mPriLivePopWindow;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a fresh start all five fragments are created; after recreation they already exist, so
		// they are looked up by class instead of being added twice.
		if (savedInstanceState == null) {
			mFragments[FIRST] = HomeFragment.newInstance();
			mFragments[SECOND] = FollowFragment.newInstance();
			mFragments[THIRD] = LivePrepareFragment.newInstance();
			mFragments[FOURTH] = GameFragment.newInstance();
			mFragments[FIFTH] = MeFragment.newInstance();
			// FIRST is passed as the shown index, which matches the initial value of position.
			loadMultipleRootFragment(R.id.fl_container, FIRST, mFragments[FIRST],
					mFragments[SECOND], mFragments[THIRD], mFragments[FOURTH], mFragments[FIFTH]);
		} else {
			mFragments[FIRST] = findFragment(HomeFragment.class);
			mFragments[SECOND] = findFragment(FollowFragment.class);
			mFragments[THIRD] = findFragment(LivePrepareFragment.class);
			mFragments[FOURTH] = findFragment(GameFragment.class);
			mFragments[FIFTH] = findFragment(MeFragment.class);
		}
	}

	@Override
	public int initContentView() {
		return R.layout.activity_main;
	}

	@Override
	public void initInjector() {
		mainComponent = DaggerMainComponent.builder().appComponent(getAppComponent())
				.activityModule(getActivityModule()).build();
		// Fills mMainPresenter; every presenter call in this class depends on this having run.
		mainComponent.inject(this);
	}

	@Override
	public void initUIAndListener() {
		// Binding must come before the setSelected calls below, or the views are still null.
		ButterKnife.bind(this);
		mMainPresenter.attachView(null);
		// Both registrations are undone in onDestroy; the @Subscribe methods receive events only
		// in between.
		EventBus2.getInstance().register(this);
		EventBus.get().register(this);
		Bundle bundle = getIntent().getExtras();
		if(null != bundle){
			// getInt gives 0 when the key is absent.
			index = bundle.getInt(KEY_FRAGMENTINDEX);
		}
		position = FIRST;
		iv_hall.setSelected(true);
		iv_live.setSelected(false);
		iv_me.setSelected(false);
		iv_follow.setSelected(false);
		iv_game.setSelected(false);

		tv_hall.setSelected(true);
		tv_follow.setSelected(false);
		tv_game.setSelected(false);
		tv_me.setSelected(false);

		mMainPresenter.getLoginInfo(this);
		mMainPresenter.initData(this);
		mMainPresenter.start();
		// The game entry is enabled only when this class can be loaded at run time; showGame reads
		// addGame.
		try {
			// 游戏模块存在时才开启游戏入口
			Class.forName("com.zhanyouall.poker.AppController");
			addGame = true;
		} catch (ClassNotFoundException e) {
			addGame = false;
		}
	}

	private int index = 0;

	public int getIndex() {
		return index;
	}

	public void initToolbar(Toolbar toolbar) {
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}

	/**
	 * 使用指定的入场方式
	 */
	public void mainWatchLive(LiveRoom live, int type){
		initWatchData(live);
		checkPayLive(type);
	}

	/**
	 *  使用默认的入场方式
	 */
	public void mainWatchLive(LiveRoom live){
		initWatchData(live);
		checkPayLive(0);
	}

	/**
	 * Must run before checkPayLive, which reads mLiveType; getExt() must not be null here.
	 */
	protected void initWatchData(LiveRoom live){
		mRtmpurl = live.getRtmpurl();
		mChatRoomId = live.getRoomid();
		mRowId = live.getId();
		mAnchorId = live.getUid();
		mIconUrl = live.getIcon();
		mNickName = live.getNickname();
		mLevel = live.getLevel();
		// Appending "" turns the values into strings, so a live type of 1 becomes "1" for the
		// comparison in checkPayLive.
		mLiveType = live.getExt().getLive_type() + "";
		mLiveCost = live.getExt().getLive_cost() + "";
		mFriend = "" + live.getFriend();
		mSex = live.getSex();
		mCauserie = live.getCauserie();
	}

	public void checkPayLive(int type) {
		// Only "1" counts as paid; any other value, null included, enters directly.
		if ("1".equals(mLiveType)) {
			// 付费直播
			mMainPresenter.loadFollowList(this, mRowId);
		} else {
			// 免费直播
			startWatchLiveActivity(type);
		}
	}

	/**
	 * 获取关注列表之后，展示付费直播卡片popwindow
	 */
	protected void showPayLiveWindow(){
		// 获取已关注列表成功之后显示卡片
		LivePayPopWindow.LivePayPopWindowBuilder builder = new LivePayPopWindow.LivePayPopWindowBuilder();
		builder.setLiveCost(mLiveCost);
		builder.setFriend(mFriend);
		builder.setIconUrl(mIconUrl);
		builder.setLevel(mLevel);
		builder.setNickName(mNickName);
		// One card is reused while open; show refreshes its fields and the listener is replaced
		// on every show.
		if (null == mPriLivePopWindow) {
			mPriLivePopWindow = new LivePayPopWindow(this, fl_container);
		}
		mPriLivePopWindow.show(builder);
		mPriLivePopWindow.setListener(new LivePayPopWindow.LivePayPopWindowListener() {
			@Override
			public void onClickFollow(String id) {
				// The follow result comes back through updateFollow, which refreshes this card if
				// it is still open.
				mMainPresenter.followAnchor(MainActivity.this, MainActivity.this, mAnchorId, id);
			}

			@Override
			public void onClickClose() {
				if (null != mPriLivePopWindow) {
					mPriLivePopWindow.dismiss();
					// Clearing the field means the next showPayLiveWindow builds a new card.
					mPriLivePopWindow = null;
				}
			}

			@Override
			public void onClickEntry() {
				if (null != mPriLivePopWindow) {
					mPriLivePopWindow.dismiss();
					mPriLivePopWindow = null;
				}
				// Entry from the card always uses type 0, whatever type mainWatchLive received.
				startWatchLiveActivity(0);
			}
		});
	}


	public void startWatchLiveActivity(int type) {
		// mLiveType, mLiveCost and mCauserie are not passed; they are used only for the pay
		// decision.
		AppNavigator.startWatchLive(this, mRtmpurl, mChatRoomId, mRowId, mAnchorId, mIconUrl, mNickName, mLevel, mFriend, mSex, type);
	}

	/**
	 * 判断是否可以进入直播间
	 * @param status : 状态
     */
	@Override
	public void entryLiveRoom(String status) {
		// Only status "0" checks the balance; any other status enters at once. With 50 diamonds
		// and a cost of 100 a toast appears; with 100 and 100 payLive runs, since the check is
		// strictly less-than. Non-numeric values throw NumberFormatException.
		if ("0".equals(status)) {
			// 判断用户是否有那么多的钻石
			if (Integer.valueOf(mMainPresenter.getUserInfo().getDiamond()) < Integer.valueOf(mLiveCost)) {
				// 余额不足的情况
				ToastUtil.show(this, getString(R.string.tip_watch_prilive_error));
			} else {
				// 可以进入直播间
				mMainPresenter.payLive(this);
			}
		} else {
			// 进入直播间
			startWatchLiveActivity(0);
		}
	}

	@Override
	public void showFollowList(@Nullable List<String> followList) {
		// For anchor "42" and the list ["7","42"] mFriend becomes "1". An empty list gives "0" and
		// a null list gives "-1"; the card is shown in every case.
		if (null != followList) {
			mFriend = "0";
			for(int i = 0; i < followList.size(); i++){
				if (null != mAnchorId && mAnchorId.equals(followList.get(i))) {
					mFriend = "1";
					break;
				}
			}
		} else {
			mFriend = "-1";
		}

		// 获得关注列表则展示卡片
		showPayLiveWindow();
	}

	@OnClick(R.id.ll_hall)  void showHall() {
		// When position is already FIRST, the same fragment is passed as both shown and hidden.
		showHideFragment(mFragments[FIRST], mFragments[position]);
		position = FIRST;
		iv_hall.setSelected(true);
		iv_game.setSelected(false);
		iv_me.setSelected(false);
		iv_follow.setSelected(false);

		tv_hall.setSelected(true);
		tv_follow.setSelected(false);
		tv_game.setSelected(false);
		tv_me.setSelected(false);
	}

	@OnClick(R.id.ll_game)  void showGame() {
		// The game opens as a separate activity only when the module is present, the "game"
		// preference is "1" (default "0") and the activity is not restricted. Otherwise the in-app
		// GameFragment tab is shown; the activity path leaves position and the tab selection
		// unchanged.
		if (addGame && "1".equals(PreferenceUtil.getString(AppContext.getInstance().getContext(), "game", "0")) && !ActivityUtil.isRestricted(getActivity())) {
			try {
				Intent intent = new Intent(this, Class.forName("com.zhanyouall.poker.AppController"));
				intent.putExtra("sdkSession", mMainPresenter.getSdkInfo().getSession());
				intent.putExtra("sdkAuthkey", mMainPresenter.getSdkInfo().getAutkey());
				// getLoginInfo must return a non-null object here, or this line throws.
				intent.putExtra("liveToken", mMainPresenter.getLoginInfo(getActivity()).getLiveToken());
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			showHideFragment(mFragments[FOURTH], mFragments[position]);
			position = FOURTH;
			iv_game.setSelected(true);
			iv_hall.setSelected(false);
			iv_me.setSelected(false);
			iv_follow.setSelected(false);

			tv_hall.setSelected(false);
			tv_follow.setSelected(false);
			tv_game.setSelected(true);
			tv_me.setSelected(false);
		}
	}

	@OnClick(R.id.ll_follow)  void showFollow() {
		showHideFragment(mFragments[SECOND], mFragments[position]);
		// refreshData also runs on repeated taps while the follow tab is already visible.
		if (isClickFollow) {
			findFragment(FollowFragment.class).refreshData();
		}
		isClickFollow = true;
		position = SECOND;
		iv_game.setSelected(false);
		iv_hall.setSelected(false);
		iv_me.setSelected(false);
		iv_follow.setSelected(true);

		tv_hall.setSelected(false);
		tv_follow.setSelected(true);
		tv_game.setSelected(false);
		tv_me.setSelected(false);
	}

	/** 直播 */
	@OnClick(R.id.ll_live) void showLive() {

		// Leaves position and the tab selection as they are; the live tab only opens another
		// screen.
		startLive();
	}

	/** 和我相关 */
	@OnClick(R.id.ll_me) void showMe() {
		showHideFragment(mFragments[FIFTH], mFragments[position]);
		position = FIFTH;
		iv_hall.setSelected(false);
		iv_game.setSelected(false);
		iv_me.setSelected(true);
		iv_follow.setSelected(false);

		tv_hall.setSelected(false);
		tv_follow.setSelected(false);
		tv_game.setSelected(false);
		tv_me.setSelected(true);
	}

	@Override
	public MainComponent getComponent() {
		return mainComponent;
	}

	@Override
	protected void onDestroy() {
		mMainPresenter.detachView();
		if (handler != null) {
			// Drops queued progress messages, and recycle cuts the handler's link to this activity
			// before it is destroyed.
			handler.removeCallbacksAndMessages(null);
			handler.recycle();
			handler = null;
		}
		EventBus2.getInstance().unregister(this);
		EventBus.get().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results that carry data are handled.
		if (resultCode == RESULT_OK && intent != null) {
			switch (requestCode) {
				// 从相册回来
				case FollowFragment.REQUEST_PICK:
					ArrayList images = (ArrayList) intent.getSerializableExtra(FollowFragment.INTENT_SELECTED_PICTURE);
					if (images != null) {
						Intent editIntent = new Intent(getActivity(), EditMomentsActivity.class);
						editIntent.putStringArrayListExtra(FollowFragment.INTENT_SELECTED_PICTURE, images);
						startActivityForResult(editIntent, FollowFragment.REQUEST_EDIT);
					}
					break;
				case FollowFragment.REQUEST_MOMENT_DETAIL:
					// Forwarded to the HomeFragment instance found by class, not to the visible
					// tab.
					findFragment(HomeFragment.class).onActivityResult(requestCode, resultCode, intent);
					break;
			}
		}
	}


	/**
	 * 显示首页
	 */
	public void showHomeFragment(){
		// The same as a tap on the hall tab (the live icon is never selected).
		showHall();
	}

	/**
	 * 显示关注
	 */
	public void showFollowFragment(){
		// Unlike showFollow, neither refreshes the tab nor sets isClickFollow, and it also
		// deselects the live icon.
		showHideFragment(mFragments[SECOND], mFragments[position]);
		position = SECOND;
		iv_hall.setSelected(false);
		iv_follow.setSelected(true);
		iv_live.setSelected(false);
		iv_game.setSelected(false);
		iv_me.setSelected(false);

		tv_hall.setSelected(false);
		tv_follow.setSelected(true);
		tv_game.setSelected(false);
		tv_me.setSelected(false);
	}

	/**
	 * Times of the last two back presses; both start at 0, so the first press normally only shows
	 * the toast.
	 */
	private final long[] mHits = new long[2];
	private boolean addGame = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// An open pay card takes the back press and is closed instead.
			if (mPriLivePopWindow != null){
				mPriLivePopWindow.dismiss();
				mPriLivePopWindow = null;
				return false;
			}
			// The back key goes to the game tab's web view first. The double-press exit logic runs
			// only when that tab is hidden or onWebViewGoBack returns false.
			if (mFragments[FOURTH].isHidden() || !((GameFragment)mFragments[FOURTH]).onWebViewGoBack()) {
				// 两秒内连按两次返回键退出
				System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
				// Shift left, then append now. Presses at 10000 and 11500 give 10000 ≥ 9500, so
				// the app exits; presses at 10000 and 12500 give 10000 < 10500, so the toast is
				// shown.
				mHits[mHits.length - 1] = SystemClock.uptimeMillis();
				if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
					ActivityStack.getInstance().exitApp();
				} else {
					ToastUtil.show(this, getString(R.string.tip_out_to_press_back));
				}
			}
			// Every back press returns false here, so super.onKeyDown never handles back.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 点击客服消息推送消息的响应
		if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
			UnicornManager.getInstance().goQiyuServices(
					AppContext.getInstance().getContext(),
					AppContext.getInstance().getString(R.string.help_serices_from_noti));

			// Replacing the intent means a later getIntent no longer sees the notification extra.
			setIntent(new Intent());
		}
	}

	public UserInfo getUserInfo() {
		return mMainPresenter.getUserInfo();
	}

//	=================== 控制升级dialog 升级弹出框  ===================
	@Override
	public void showUpdateDialog(NewClientBean newClientBean) {
		// The update dialog receives this handler, and its progress messages come back through
		// MyHandler.
		handler = new MyHandler(this);
		UpdateDialogManager.getInstance().createDialog(this, newClientBean, handler).show();
	}

	@Override
	public void updateFollow() {
		// The card may have been closed before the follow answer came.
		if (null != mPriLivePopWindow) {
			// The card may already be closed and nulled by the time the follow answer arrives.
			mPriLivePopWindow.refreshFollow();
		}
	}

	@Subscribe(tags = {@Tag("show_tip_text_return")})
	public void show_tip_text_return(String s) {
		ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.tip_text_return));
	}

	@Subscribe(tags = {@Tag("msg_too_fase")})
	public void msg_too_fast(String s){
		ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.send_too_fast));
	}

	@Subscribe(tags = {@Tag("private_msg_level")})
	public void show_private_msg_level(String s) {
		// The stored level is put into the resource's format with String.format.
		String msg = PreferenceUtil.getString(AppContext.getInstance().getContext(), "private_msg_level");
		String tip = AppContext.getInstance().getString(R.string.private_msg_level);
		ToastUtil.show(AppContext.getInstance().getContext(), String.format(tip, msg));
	}

	@Subscribe(tags = {@Tag("private_msg_num")})
	public void show_private_msg_num(String s){
		ToastUtil.show(AppContext.getInstance().getContext(), AppContext.getInstance().getString(R.string.private_chat_times));
	}

	@Subscribe(tags = {@Tag("neteasekickoff")})
	public void netease_kickoff(String s){
		LogUtil.d("收到服务端错误码了");
		showKickOffDialog(s);
	}

//	=================== 后台弹出的聊天窗口的展示 ===================

	@Subscribe(tags = {@Tag("admin_private_chat")})
	public void admin_private_chat(String s) {
		showAdminPrivateChat(s);
	}

	private void showAdminPrivateChat(String s) {
		// A second message while the dialog is open replaces its text instead of stacking a new
		// dialog. If the top activity is not a BaseActivity, the message is dropped.
		if (adminPrivateChatDialog != null && adminPrivateChatDialog.isShowing()) {
			adminPrivateChatDialog.setMsg(s);
		} else if (ActivityStack.getInstance().getTopActivity() instanceof BaseActivity) {
			// Built on the top activity rather than this one, so it appears over whatever screen
			// is in front.
			adminPrivateChatDialog = new TipDialog(ActivityStack.getInstance().getTopActivity()).builder()
					.setTitle(AppContext.getInstance().getString(R.string.admin_private_chat_title))
					.setCancelable(false)
					.setMsg(s)
					.setPositiveButton(AppContext.getInstance().getString(R.string.admin_private_chat_ok), null);
			adminPrivateChatDialog.show();
		}
	}

	private TipDialog adminPrivateChatDialog;

	@Subscribe(tags = {@Tag("monment_message_number")})
	public void updateMomentDetailsNumber(AdminMsg adminMsg) {
		// Throws NumberFormatException for a non-numeric message; the count only toggles the badge
		// and is never displayed.
		int num = Integer.parseInt(adminMsg.getMsg());
		if (num == 0) {
			tab_new_msg_label.setVisibility(View.GONE);
		} else {
			tab_new_msg_label.setVisibility(View.VISIBLE);
		}
	}

	private String unreadCountShowRule(int unreadNum) {
		// 5 gives "5", 99 gives "99", 150 gives "99+".
		return unreadNum <= 99 ? String.valueOf(unreadNum) : String.valueOf(99) + "+";
	}

	private TipDialog alertDialog;
	private void showKickOffDialog(String content) {
		// Only one kick-off dialog is shown at a time; events arriving while it is open are
		// ignored, and its text is not updated.
		if (null == alertDialog || !alertDialog.isShowing()) {
			alertDialog = new TipDialog(ActivityStack.getInstance().getTopActivity()).builder()
					.setTitle(AppContext.getInstance().getString(R.string.title_warm_title))
					.setCancelable(false)
					.setMsg(content)
					.setPositiveButton(AppContext.getInstance().getString(R.string.btn_txt_i_known), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The session is ended before the login screen opens.
							UserSessionManager.getInstance().logout();
							AppNavigator.gotoLogin();
						}
					});
			alertDialog.show();
		}
	}

	/**
	 * Static so it holds the activity only through mActivity, which recycle clears; after that
	 * handleMessage ignores everything.
	 */
	public static class MyHandler extends Handler {

		private MainActivity mActivity;
		public MyHandler(MainActivity activity) {
			mActivity = activity;
		}

		public void recycle()
		{
			mActivity = null;
		}

		@Override
		public void handleMessage(Message msg) {
			// After recycle every message is ignored.
			if (mActivity == null) {
				return;
			}
			switch (msg.what)
			{
				case UpdateDialogManager.MSG_PROGRESS:
					// arg1 holds the download progress, passed on as a string.
					UpdateDialogManager.getInstance().updateProgress(msg.arg1 + "");
					break;
				default:
					break;
			}
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Changes the whole window's alpha, so values below 1.0 make the activity see-through.
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

//	=================== 用于直播间的跳转
	/**
	 * 进入直播页面
	 */
	protected void startLive() {
		startActivity(new Intent(this, AnchorActivity.class));
	}

	/**
	 * 进入相册选择图片
	 */
	protected void gotoZhanleMoment() {
		Intent intent = new Intent(this, AlbumsActivity.class);
		// Limits the picker to one image; the pick result returns to the REQUEST_PICK case in
		// onActivityResult.
		intent.putExtra("intent_max_num", 1);
		intent.putExtra("selected_type", 1);
		startActivityForResult(intent, FollowFragment.REQUEST_PICK);
	}

	@Subscribe(tags = { @Tag("goto_my_publish") })
	public void gotoMyPublish(String string){
		// Goes through showFollow, so the tab is refreshed if it was visited before.
		showFollow();
	}

	public void hideBottom(){
		// The null check covers calls made before ButterKnife has bound the views.
		if (ll_bottom != null) {
			ll_bottom.setVisibility(View.GONE);
		}
	}

	public void showBottom(){
		if (ll_bottom != null) {
			ll_bottom.setVisibility(View.VISIBLE);
		}
	}
}
