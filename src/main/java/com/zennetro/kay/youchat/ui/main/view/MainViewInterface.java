/*
 * Declares the callback contracts that the main screens implement, grouped by screen. View
 * receives live room and group news lists with their error cases, plus moment notice counts and
 * support, comment and bestow lists. MainView covers live room entry, the update dialog and follow
 * updates. ServiceView and MeView take notice details, user info and contribution lists.
 * Implementations receive already built beans and return nothing.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;

import java.util.List;

public interface MainViewInterface {
    interface View {
        void showLiveRoomList(List<LiveRoom> list, int type);

        void showLiveRoomListError();

        void showGroupNewsList(GroupNewsBean groupNewsBean, int type);

        void showGroupNewsError();

        void updateNoticeCounts(MomentDetailsCountBean momentDetailsCountBean);

        void updateAllSupportList(SupportListBean supportListBean);

        void updateAllCommentList(CommentListBean commentListBean, int position);

        void updateAllBestowList(BestowListBean bestowListBean);
    }

    interface MainView {
        void entryLiveRoom(String status);

        /**
         * 显示更新弹出框
         *
         * @param newClientBean
         */
        void showUpdateDialog(NewClientBean newClientBean);

        void showFollowList(List<String> list);

        void updateFollow();
    }


    interface ServiceView {
        void updateNoticeDetails(MomentDtailsBean momentDtailsBean);
    }
    /**
     * GameView declares no methods, so a class can implement it without adding any code.
     */
    interface GameView {

    }

    interface MeView {

        void updateUserInfo(UserInfo userInfo);

        void updateContributionsList(List<OtherInfo> list);
    }
}
