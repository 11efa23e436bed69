package com.zennetro.kay.youchat.data.api;

import com.google.gson.JsonObject;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.NoticeInfo;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's endpoints for the main screens: the halls' rooms, notices, follows, paid rooms,
 * contributions, the update check and the follow feed.
 */
public interface MainApi {

    /** A page of the rooms of a list type ("1" hot, "2" reviewed, "3" latest, "4" hide, "5" excellent, "6" special), of a group ("0" all). */
    @GET("live/list")
    Observable<List<LiveRoom>> getLiveRooms(@Query("token") String liveToken, @Query("type") String type,
                                            @Query("group") String group, @Query("page") int page);

    @GET("notice/list")
    Observable<List<NoticeInfo>> getNotices(@Query("token") String liveToken);

    /** The uids the user follows. */
    @GET("follow/list")
    Observable<List<String>> getFollowList(@Query("token") String liveToken);

    /** follow "1" follows the user uid, "0" stops following; answers status 1. */
    @FormUrlEncoded
    @POST("follow")
    Observable<JsonObject> follow(@Field("token") String liveToken, @Field("uid") String uid, @Field("follow") String follow);

    /** Whether the user may enter the paid room: status "1" paid, "0" not yet. */
    @GET("live/pay_status")
    Observable<JsonObject> getPayLiveStatus(@Query("token") String liveToken, @Query("id") String rowId);

    /** Pays the room's cost in diamonds: status 1 with the diamonds left, -1 when too few. */
    @FormUrlEncoded
    @POST("live/pay")
    Observable<JsonObject> payLive(@Field("token") String liveToken, @Field("id") String rowId);

    @GET("user/contributions")
    Observable<List<OtherInfo>> getContributions(@Query("token") String liveToken, @Query("uid") String uid,
                                                 @Query("page") String page);

    /** Status 1 with the newer client when one is out for the version code given. */
    @GET("client/update")
    Observable<NewClientBean> checkUpdate(@Query("version") int versionCode);

    @GET("moments/group_news")
    Observable<GroupNewsBean> getGroupNews(@Query("token") String liveToken, @Query("page") int page);

    @GET("moments/notice_count")
    Observable<MomentDetailsCountBean> getNoticeCount(@Query("token") String liveToken);

    /** The user's moment notices; reading them marks them read. */
    @GET("moments/notices")
    Observable<MomentDtailsBean> getNoticeDetails(@Query("token") String liveToken);
}
