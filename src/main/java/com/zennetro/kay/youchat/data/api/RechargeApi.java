/*
 * Declares the recharge endpoints. createOrder and getOrderStatus use the live token, while the
 * three uc/pay posts carry the user centre's session and autkey. Each payment post sends some Java
 * names under other wire names, fen as amount and way as channel, and wraps its answer in
 * UCResponse.
 */
package com.zennetro.kay.youchat.data.api;

import com.zennetro.kay.youchat.bean.OrderStatusBean;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCPingPPBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's recharge endpoints: orders on the live server, payments on the user centre.
 */
public interface RechargeApi {

    /**
     * index and type are sent as given, together with the device id, and the answer is parsed into
     * a PayOrderBean.
     */
    @FormUrlEncoded
    @POST("recharge/order")
    Observable<PayOrderBean> createOrder(@Field("token") String liveToken, @Field("index") String index,
                                         @Field("type") String type, @Field("device_id") String deviceId);

    /**
     * The path is relative, so it resolves under the same base URL as the live-server endpoints.
     */
    @FormUrlEncoded
    @POST("uc/pay/pingpp")
    Observable<UCResponse<UCPingPPBean>> pingPlusPlusPay(@Field("session") String session, @Field("autkey") String autkey,
                                                         @Field("app_id") String appId, @Field("subject") String subject,
                                                         @Field("amount") String fen, @Field("sim") String sim,
                                                         @Field("order_id") String orderId, @Field("channel") String way);

    @FormUrlEncoded
    @POST("uc/pay/aibei")
    Observable<UCResponse<UCAiBeiBean>> aiBeiPay(@Field("session") String session, @Field("autkey") String autkey,
                                                 @Field("app_id") String appId, @Field("subject") String subject,
                                                 @Field("amount") String fen, @Field("sim") String sim,
                                                 @Field("order_id") String orderId, @Field("channel") String way);

    /**
     * Unlike the other two payment posts, it sends count and package, sends no channel, and lists
     * session and autkey last.
     */
    @FormUrlEncoded
    @POST("uc/pay/googleplay")
    Observable<UCResponse<UCGooglePlayBean>> googlePlayPay(@Field("app_id") String appId, @Field("subject") String subject,
                                                           @Field("amount") String fen, @Field("count") String count,
                                                           @Field("order_id") String orderId, @Field("sim") String sim,
                                                           @Field("package") String packageName,
                                                           @Field("session") String session, @Field("autkey") String autkey);

    /**
     * Looks the order up by the same order_id that the payment posts send.
     */
    @GET("recharge/status")
    Observable<OrderStatusBean> getOrderStatus(@Query("token") String liveToken, @Query("order_id") String orderId);
}
