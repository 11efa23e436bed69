/*
 * Declares the moments endpoints that Retrofit turns into a proxy: the reads are GETs with query
 * parameters, and the writes post form-encoded fields, each with the live token as token.
 */
package com.zennetro.kay.youchat.data.api;

import com.google.gson.JsonObject;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's moments endpoints; pages count from 1.
 */
public interface MomentsApi {

    @GET("moments/detail")
    Observable<FeedBean> detail(@Query("token") String liveToken, @Query("cid") String cid);

    /**
     * page is a string in the three list reads but an int in mine; either way it becomes the same
     * page query parameter.
     */
    @GET("moments/comments")
    Observable<CommentListBean> comments(@Query("token") String liveToken, @Query("cid") String cid, @Query("page") String page);

    @GET("moments/supports")
    Observable<SupportListBean> supports(@Query("token") String liveToken, @Query("cid") String cid, @Query("page") String page);

    @GET("moments/rewards")
    Observable<BestowListBean> rewards(@Query("token") String liveToken, @Query("cid") String cid, @Query("page") String page);

    @GET("moments/mine")
    Observable<List<MomentsBean>> mine(@Query("token") String liveToken, @Query("page") int page);

    /**
     * FormUrlEncoded is required for Field parameters; without it Retrofit rejects the method.
     */
    @FormUrlEncoded
    @POST("moments/comment")
    Observable<CommentListBean> comment(@Field("token") String liveToken, @Field("cid") String cid, @Field("content") String content,
                                        @Field("reply_uid") String replyUid, @Field("type") String type);

    /**
     * Posts only token and cid; the answer, a SupportListBean, holds both the outcome of the like
     * and the list of likes.
     */
    @FormUrlEncoded
    @POST("moments/support")
    Observable<SupportListBean> support(@Field("token") String liveToken, @Field("cid") String cid);

    @FormUrlEncoded
    @POST("moments/reward")
    Observable<BestowListBean> reward(@Field("token") String liveToken, @Field("cid") String cid, @Field("amount") String amount);

    /**
     * Answers a raw JsonObject, not a bean, so callers read its fields by name.
     */
    @FormUrlEncoded
    @POST("moments/delete")
    Observable<JsonObject> delete(@Field("token") String liveToken, @Field("cid") String cid);
}
