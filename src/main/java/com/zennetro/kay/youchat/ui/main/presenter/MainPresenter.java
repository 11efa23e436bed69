package com.zennetro.kay.youchat.ui.main.presenter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solriren.library.db.RealmHelper;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.data.api.ApiService;
import com.zennetro.kay.youchat.thirdplatform.AppContext;
import com.zennetro.kay.youchat.thirdplatform.json.GsonProvider;
import com.zennetro.kay.youchat.ui.main.view.MainViewInterface;
import com.zennetro.kay.youchat.util.AppNavigator;
import com.zennetro.kay.youchat.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.realm.Realm;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The one presenter of the main screens (hall, follow feed, me tab, notice): it asks the backend
 * and hands each answer to the view that asked, on the main thread. The signed-in state comes
 * from the store.
 */
public class MainPresenter {

    private final ApiService apiService;
    private final RealmHelper realmHelper;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final List<LiveRoom> watchHistory = new ArrayList<>();
    private Activity activity;
    /** The paid room being entered, which payLive pays for. */
    private String payRowId;

    @Inject
    public MainPresenter(ApiService apiService, RealmHelper realmHelper) {
        this.apiService = apiService;
        this.realmHelper = realmHelper;
    }

    public void attachView(MainViewInterface.View view) {
    }

    /** Ends every pending request and forgets the screen. */
    public void detachView() {
        subscriptions.clear();
        activity = null;
    }

    /** Keeps the main screen, which start() reports a newer client to. */
    public void initData(Activity activity) {
        this.activity = activity;
    }

    /** Checks for a newer client; when one is out the main screen shows the update dialog. */
    public void start() {
        int versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        call(apiService.checkUpdate(versionCode), new Action1<NewClientBean>() {
            @Override
            public void call(NewClientBean bean) {
                if (bean.getStatus() == 1 && activity instanceof MainViewInterface.MainView) {
                    ((MainViewInterface.MainView) activity).showUpdateDialog(bean);
                }
            }
        }, null);
    }

    public Session getLoginInfo(Activity activity) {
        return realmHelper.get(Session.class);
    }

    public SDKSession getSdkInfo() {
        return realmHelper.get(SDKSession.class);
    }

    public UserInfo getUserInfo() {
        return realmHelper.get(UserInfo.class);
    }

    public String getToken() {
        Session session = realmHelper.get(Session.class);
        return session == null ? null : session.getLiveToken();
    }

    // ----------------------------- hall -----------------------------

    public void getLiveRoomList(Activity activity, final MainViewInterface.View view, String type, String group,
                                int page, final int reqType) {
        call(apiService.getLiveRooms(getToken(), type, group, page), new Action1<List<LiveRoom>>() {
            @Override
            public void call(List<LiveRoom> rooms) {
                view.showLiveRoomList(rooms, reqType);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.showLiveRoomListError();
            }
        });
    }

    /** The rooms of a list type, of every group. */
    public void loadLiveRoomList(Activity activity, MainViewInterface.View view, String type, int page, int reqType) {
        getLiveRoomList(activity, view, type, "0", page, reqType);
    }

    /** The hall's notices; on a failure the receiver hears an empty list. */
    public void loadNotices(final Action1<List<NoticeInfo>> receiver) {
        call(apiService.getNotices(getToken()), receiver, new Runnable() {
            @Override
            public void run() {
                receiver.call(new ArrayList<NoticeInfo>());
            }
        });
    }

    // ----------------------------- paid rooms -----------------------------

    /** The uids the user follows, for the paid room's card; null when they could not be had. */
    public void loadFollowList(final MainViewInterface.MainView view, String rowId) {
        payRowId = rowId;
        call(apiService.getFollowList(getToken()), new Action1<List<String>>() {
            @Override
            public void call(List<String> uids) {
                view.showFollowList(uids);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.showFollowList(null);
            }
        });
    }

    /** Whether the user has paid for the room: the view hears "1" when so, "0" when not yet. */
    public void enterPayLive(final MainViewInterface.MainView view, String rowId) {
        payRowId = rowId;
        call(apiService.getPayLiveStatus(getToken(), rowId), new Action1<JsonObject>() {
            @Override
            public void call(JsonObject answer) {
                view.entryLiveRoom(answer.get("status").getAsString());
            }
        }, null);
    }

    /** Pays for the room being entered; once paid the view enters it. */
    public void payLive(final MainViewInterface.MainView view) {
        call(apiService.payLive(getToken(), payRowId), new Action1<JsonObject>() {
            @Override
            public void call(JsonObject answer) {
                if (answer.get("status").getAsInt() == 1) {
                    final String diamond = answer.get("diamond").getAsString();
                    realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realmHelper.get(UserInfo.class).setDiamond(diamond);
                        }
                    });
                    view.entryLiveRoom("1");
                } else {
                    ToastUtil.show(AppContext.getInstance().getContext(),
                            AppContext.getInstance().getString(R.string.tip_watch_prilive_error));
                }
            }
        }, null);
    }

    /**
     * Follows the anchor when the card shows him not followed, else stops following; the view
     * then refreshes its card.
     */
    public void followAnchor(Activity activity, final MainViewInterface.MainView view, String anchorId, String friend) {
        call(apiService.follow(getToken(), anchorId, "1".equals(friend) ? "0" : "1"), new Action1<JsonObject>() {
            @Override
            public void call(JsonObject answer) {
                if (answer.get("status").getAsInt() == 1) {
                    view.updateFollow();
                }
            }
        }, null);
    }

    // ----------------------------- follow feed -----------------------------

    public void loadGroupNews(final MainViewInterface.View view, int page, final int action) {
        call(apiService.getGroupNews(getToken(), page), new Action1<GroupNewsBean>() {
            @Override
            public void call(GroupNewsBean bean) {
                view.showGroupNewsList(bean, action);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.showGroupNewsError();
            }
        });
    }

    public void loadGroupNewsWithContext(Activity activity, MainViewInterface.View view, int page, int action) {
        loadGroupNews(view, page, action);
    }

    public void getNoticeCount(final MainViewInterface.View view) {
        call(apiService.getNoticeCount(getToken()), new Action1<MomentDetailsCountBean>() {
            @Override
            public void call(MomentDetailsCountBean bean) {
                view.updateNoticeCounts(bean);
            }
        }, null);
    }

    public void loadNoticeDetails(final MainViewInterface.ServiceView view) {
        call(apiService.getNoticeDetails(getToken()), new Action1<MomentDtailsBean>() {
            @Override
            public void call(MomentDtailsBean bean) {
                view.updateNoticeDetails(bean);
            }
        }, null);
    }

    /** Likes a moment; the view hears the moment's likes. */
    public void support(Activity activity, final MainViewInterface.View view, String cid) {
        call(apiService.supportMoment(getToken(), cid), new Action1<SupportListBean>() {
            @Override
            public void call(SupportListBean bean) {
                view.updateAllSupportList(bean);
            }
        }, null);
    }

    /** Comments on a moment (type "0") or replies to replyUid (type "1"); the view hears the comments. */
    public void comment(final MainViewInterface.View view, String cid, String replyUid, String content,
                        final int position, String type) {
        call(apiService.commentMoment(getToken(), cid, content, replyUid, type), new Action1<CommentListBean>() {
            @Override
            public void call(CommentListBean bean) {
                view.updateAllCommentList(bean, position);
            }
        }, null);
    }

    /** Rewards a moment with diamonds, which the stored user then holds fewer of; the view hears the moment's rewards. */
    public void bestow(final MainViewInterface.View view, String cid, final String amount) {
        call(apiService.rewardMoment(getToken(), cid, amount), new Action1<BestowListBean>() {
            @Override
            public void call(BestowListBean bean) {
                if (bean.getStatus() == 1) {
                    spendDiamonds(realmHelper, amount);
                }
                view.updateAllBestowList(bean);
            }
        }, null);
    }

    /** Takes the amount off the stored user's diamonds, as the server did when it took the reward. */
    public static void spendDiamonds(final RealmHelper realmHelper, final String amount) {
        realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserInfo info = realmHelper.get(UserInfo.class);
                info.setDiamond(String.valueOf(Integer.parseInt(info.getDiamond()) - Integer.parseInt(amount)));
            }
        });
    }

    // ----------------------------- me tab -----------------------------

    /** Fetches the user's profile, stores it and shows it. */
    public void requestUserInfo(Activity activity, final MainViewInterface.MeView view) {
        call(apiService.getUserInfo(getToken()), new Action1<UserInfo>() {
            @Override
            public void call(final UserInfo info) {
                realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(info);
                    }
                });
                view.updateUserInfo(info);
            }
        }, null);
    }

    /** The user's top contributors; null when they could not be had. */
    public void requestContributions(final MainViewInterface.MeView view, String uid, String page) {
        call(apiService.getContributions(getToken(), uid, page), new Action1<List<OtherInfo>>() {
            @Override
            public void call(List<OtherInfo> list) {
                view.updateContributionsList(list);
            }
        }, new Runnable() {
            @Override
            public void run() {
                view.updateContributionsList(null);
            }
        });
    }

    /** The rooms the user watched, newest first (see AppNavigator.startWatchLive). */
    public List<LiveRoom> getWatchHistory() {
        List<LiveRoom> stored = GsonProvider.getInstance().getGson().fromJson(
                PreferenceUtil.getString(AppContext.getInstance().getContext(), AppNavigator.WATCH_HISTORY, "[]"),
                new TypeToken<List<LiveRoom>>() {
                }.getType());
        watchHistory.clear();
        watchHistory.addAll(stored);
        return watchHistory;
    }

    public void clearWatchHistory() {
        watchHistory.clear();
        PreferenceUtil.putString(AppContext.getInstance().getContext(), AppNavigator.WATCH_HISTORY, "[]");
    }

    /** Subscribes to a request: its answer goes to onAnswer, a failure to onError (if any). */
    private <T> void call(Observable<T> request, Action1<T> onAnswer, final Runnable onError) {
        subscriptions.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (onError != null) {
                    onError.run();
                }
            }
        }));
    }
}
