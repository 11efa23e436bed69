/*
 * Display callbacks for moment screens: each show method hands over loaded data, whether a moment
 * list, a comment, bestow or support page, a further bestow page or a feed. hideLoading signals
 * that loading is over.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;

import java.util.List;

public interface MomentsView {
    void showMoments(List<MomentsBean> list);

    void showCommentList(CommentListBean commentListBean);

    void showBestowList(BestowListBean bestowListBean);

    void showSupportList(SupportListBean supportListBean);

    void showMoreBestowList(BestowListBean bestowListBean);


    void showFeed(FeedBean feedBean);
    void hideLoading();
}
