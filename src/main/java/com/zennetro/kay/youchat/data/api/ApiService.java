/*
 * Gives the rest of the app one object for every backend call. The constructor turns four Retrofit
 * interfaces into proxies, and each method passes its arguments unchanged to one proxy method and
 * returns that Observable, so no request goes out until a caller subscribes. Live-server calls
 * carry the live token, while the three payment calls carry the user centre's session and autkey
 * instead. All four proxies come from one Retrofit, so a single base URL, client and Gson
 * converter serve the paths of both servers.
 */
package com.zennetro.kay.youchat.data.api;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.bean.OrderStatusBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCPingPPBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;

import java.util.List;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * The app's calls to its backend. Each answer arrives on an I/O thread; callers observe it on
 * the main thread.
 */
public class ApiService {

    /**
     * Each proxy is made once in the constructor and reused for every call; none is ever
     * reassigned.
     */
    private final UserApi userApi;
    private final MainApi mainApi;
    private final MomentsApi momentsApi;
    private final RechargeApi rechargeApi;

    /**
     * The proxies take their base URL, converter and call adapter from this Retrofit, which
     * ApplicationModule configures.
     */
    public ApiService(Retrofit retrofit) {
        userApi = retrofit.create(UserApi.class);
        mainApi = retrofit.create(MainApi.class);
        momentsApi = retrofit.create(MomentsApi.class);
        rechargeApi = retrofit.create(RechargeApi.class);
    }

    public Observable<UserInfo> getUserInfo(String liveToken) {
        return userApi.getUserInfo(liveToken);
    }

    /**
     * page is an int here, while comments, likes and rewards take their page as a string.
     */
    public Observable<List<LiveRoom>> getLiveRooms(String liveToken, String type, String group, int page) {
        return mainApi.getLiveRooms(liveToken, type, group, page);
    }

    public Observable<List<NoticeInfo>> getNotices(String liveToken) {
        return mainApi.getNotices(liveToken);
    }

    public Observable<List<String>> getFollowList(String liveToken) {
        return mainApi.getFollowList(liveToken);
    }

    public Observable<JsonObject> follow(String liveToken, String uid, String follow) {
        return mainApi.follow(liveToken, uid, follow);
    }

    public Observable<JsonObject> getPayLiveStatus(String liveToken, String rowId) {
        return mainApi.getPayLiveStatus(liveToken, rowId);
    }

    public Observable<JsonObject> payLive(String liveToken, String rowId) {
        return mainApi.payLive(liveToken, rowId);
    }

    public Observable<List<OtherInfo>> getContributions(String liveToken, String uid, String page) {
        return mainApi.getContributions(liveToken, uid, page);
    }

    /**
     * The only call here that takes neither a live token nor a user-centre session, so it needs no
     * signed-in state.
     */
    public Observable<NewClientBean> checkUpdate(int versionCode) {
        return mainApi.checkUpdate(versionCode);
    }

    public Observable<GroupNewsBean> getGroupNews(String liveToken, int page) {
        return mainApi.getGroupNews(liveToken, page);
    }

    public Observable<MomentDetailsCountBean> getNoticeCount(String liveToken) {
        return mainApi.getNoticeCount(liveToken);
    }

    public Observable<MomentDtailsBean> getNoticeDetails(String liveToken) {
        return mainApi.getNoticeDetails(liveToken);
    }

    /**
     * The moments calls get longer names here: each getMomentX or xMoment method forwards to the
     * MomentsApi method with the short name, e.g. getMomentDetail to detail.
     */
    public Observable<FeedBean> getMomentDetail(String liveToken, String cid) {
        return momentsApi.detail(liveToken, cid);
    }

    public Observable<CommentListBean> getMomentComments(String liveToken, String cid, String page) {
        return momentsApi.comments(liveToken, cid, page);
    }

    public Observable<SupportListBean> getMomentSupports(String liveToken, String cid, String page) {
        return momentsApi.supports(liveToken, cid, page);
    }

    public Observable<BestowListBean> getMomentRewards(String liveToken, String cid, String page) {
        return momentsApi.rewards(liveToken, cid, page);
    }

    /**
     * Pages count from 1, as in the other moments lists, but page is an int here, as in
     * getLiveRooms.
     */
    public Observable<List<MomentsBean>> getMyMoments(String liveToken, int page) {
        return momentsApi.mine(liveToken, page);
    }

    /**
     * A comment on a moment (type "0", replyUid the author) or a reply (type "1", replyUid the
     * user replied to); the answer holds the first page of comments.
     */
    public Observable<CommentListBean> commentMoment(String liveToken, String cid, String content, String replyUid, String type) {
        // type and replyUid go out exactly as given, as the form fields type and reply_uid;
        // nothing here checks them against each other.
        return momentsApi.comment(liveToken, cid, content, replyUid, type);
    }

    public Observable<SupportListBean> supportMoment(String liveToken, String cid) {
        // Nothing here prevents a repeated like; the answer's status reports it rather than an
        // error.
        return momentsApi.support(liveToken, cid);
    }

    public Observable<BestowListBean> rewardMoment(String liveToken, String cid, String amount) {
        // amount is sent as the string given, with no parsing or range check on this side.
        return momentsApi.reward(liveToken, cid, amount);
    }

    /**
     * The answer's "status" is 1 when the moment was deleted.
     */
    public Observable<JsonObject> deleteMoment(String liveToken, String cid) {
        return momentsApi.delete(liveToken, cid);
    }

    public Observable<PayOrderBean> createOrder(String liveToken, String index, String type, String deviceId) {
        // The order is made on the live server with the live token; the payment calls below take
        // its id as orderId, and getOrderStatus looks it up by the same id.
        return rechargeApi.createOrder(liveToken, index, type, deviceId);
    }

    /** Asks the user centre for the Ping++ charge of an order; the activity is the caller's screen. */
    public Observable<UCResponse<UCPingPPBean>> pingPlusPlusPay(Activity activity, String session, String autkey,
                                                                String appId, String subject, String fen, String sim,
                                                                String orderId, String way) {
        // session and autkey come from the user centre, not the live token; fen is sent as the
        // field amount and way as channel, and on code 0 the data holds the charge.
        return rechargeApi.pingPlusPlusPay(session, autkey, appId, subject, fen, sim, orderId, way);
    }

    /** Asks the user centre for the AiBei transaction of an order; the activity is the caller's screen. */
    public Observable<UCResponse<UCAiBeiBean>> aiBeiPay(Activity activity, String session, String autkey,
                                                        String appId, String subject, String fen, String sim,
                                                        String orderId, String way) {
        // Same fields in the same order as pingPlusPlusPay; only the path and the data type of the
        // answer differ.
        return rechargeApi.aiBeiPay(session, autkey, appId, subject, fen, sim, orderId, way);
    }

    public Observable<UCResponse<UCGooglePlayBean>> googlePlayPay(String appId, String subject, String fen, String count,
                                                                  String orderId, String sim, String packageName,
                                                                  String session, String autkey) {
        // Takes its arguments in a different order from the other two payment calls, with session
        // and autkey last and count and packageName added; all are strings, so a swapped argument
        // still compiles.
        return rechargeApi.googlePlayPay(appId, subject, fen, count, orderId, sim, packageName, session, autkey);
    }

    public Observable<OrderStatusBean> getOrderStatus(String liveToken, String orderId) {
        return rechargeApi.getOrderStatus(liveToken, orderId);
    }
}
