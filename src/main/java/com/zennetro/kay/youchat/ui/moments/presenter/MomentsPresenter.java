package com.zennetro.kay.youchat.ui.moments.presenter;

import com.google.gson.JsonObject;
import com.solriren.library.LogUtil;
import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.data.api.ApiService;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.moments.view.MomentsView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Asks the backend for moments on behalf of the signed-in user and hands each answer, on the main
 * thread, to the MomentsView callback it belongs to. A failed request is only logged.
 */
public class MomentsPresenter {

    private final ApiService apiService;
    private final RealmHelper realmHelper;
    private MomentsView view;

    @Inject
    public MomentsPresenter(ApiService apiService, RealmHelper realmHelper) {
        this.apiService = apiService;
        this.realmHelper = realmHelper;
    }

    public void attachView(MomentsView view) {
        this.view = view;
    }

    public UserInfo getUserInfo() {
        return realmHelper.get(UserInfo.class);
    }

    /** The answer goes to showFeed. */
    public void loadDetail(String cid) {
        request(apiService.getMomentDetail(token(), cid), new Action1<FeedBean>() {
            @Override
            public void call(FeedBean feed) {
                view.showFeed(feed);
            }
        });
    }

    /** A page of the signed-in user's moments, to showMoments. */
    public void loadMyMoments(int page) {
        request(apiService.getMyMoments(token(), page), new Action1<List<MomentsBean>>() {
            @Override
            public void call(List<MomentsBean> moments) {
                view.showMoments(moments);
            }
        });
    }

    /** A page of likes, to showSupportList. */
    public void loadSupports(String cid, String page) {
        request(apiService.getMomentSupports(token(), cid, page), supportList());
    }

    /** A page of comments, to showCommentList. */
    public void loadComments(String cid, String page) {
        request(apiService.getMomentComments(token(), cid, page), commentList());
    }

    /** A page of rewards, to showMoreBestowList. */
    public void loadBestows(String cid, String page) {
        request(apiService.getMomentRewards(token(), cid, page), new Action1<BestowListBean>() {
            @Override
            public void call(BestowListBean bestows) {
                view.showMoreBestowList(bestows);
            }
        });
    }

    /** replyType "0" comments on the moment, "1" replies to targetUid; the answer goes to showCommentList. */
    public void sendComment(String targetCid, String targetUid, String text, String replyType) {
        request(apiService.commentMoment(token(), targetCid, text, targetUid, replyType), commentList());
    }

    /** The like's answer goes to showSupportList. */
    public void support(String cid) {
        request(apiService.supportMoment(token(), cid), supportList());
    }

    /** The reward's answer goes to showBestowList; once sent, the stored user holds fewer diamonds. */
    public void bestow(String cid, final String amount) {
        request(apiService.rewardMoment(token(), cid, amount), new Action1<BestowListBean>() {
            @Override
            public void call(BestowListBean bestows) {
                if (bestows.getStatus() == 1) {
                    MainPresenter.spendDiamonds(realmHelper, amount);
                }
                view.showBestowList(bestows);
            }
        });
    }

    /** hideLoading follows only a delete that succeeded. */
    public void deleteCircle(String cid) {
        request(apiService.deleteMoment(token(), cid), new Action1<JsonObject>() {
            @Override
            public void call(JsonObject answer) {
                if (answer.get("status").getAsInt() == 1) {
                    view.hideLoading();
                }
            }
        });
    }

    private String token() {
        return realmHelper.get(Session.class).getLiveToken();
    }

    private Action1<CommentListBean> commentList() {
        return new Action1<CommentListBean>() {
            @Override
            public void call(CommentListBean comments) {
                view.showCommentList(comments);
            }
        };
    }

    private Action1<SupportListBean> supportList() {
        return new Action1<SupportListBean>() {
            @Override
            public void call(SupportListBean supports) {
                view.showSupportList(supports);
            }
        };
    }

    private <T> void request(Observable<T> answer, Action1<T> onAnswer) {
        answer.observeOn(AndroidSchedulers.mainThread()).subscribe(onAnswer, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                LogUtil.e("moments request failed: " + e);
            }
        });
    }
}
