package com.zennetro.kay.youchat.data.api;

import android.app.Activity;

import com.zennetro.kay.youchat.bean.OrderStatusBean;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCPingPPBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * The app's calls to its backend. Each answer arrives on an I/O thread; callers observe it on
 * the main thread.
 */
public class ApiService {

    private final UserApi userApi;
    private final RechargeApi rechargeApi;

    public ApiService(Retrofit retrofit) {
        userApi = retrofit.create(UserApi.class);
        rechargeApi = retrofit.create(RechargeApi.class);
    }

    public Observable<UserInfo> getUserInfo(String liveToken) {
        return userApi.getUserInfo(liveToken);
    }

    public Observable<PayOrderBean> createOrder(String liveToken, String index, String type, String deviceId) {
        return rechargeApi.createOrder(liveToken, index, type, deviceId);
    }

    /** Asks the user centre for the Ping++ charge of an order; the activity is the caller's screen. */
    public Observable<UCResponse<UCPingPPBean>> pingPlusPlusPay(Activity activity, String session, String autkey,
                                                                String appId, String subject, String fen, String sim,
                                                                String orderId, String way) {
        return rechargeApi.pingPlusPlusPay(session, autkey, appId, subject, fen, sim, orderId, way);
    }

    /** Asks the user centre for the AiBei transaction of an order; the activity is the caller's screen. */
    public Observable<UCResponse<UCAiBeiBean>> aiBeiPay(Activity activity, String session, String autkey,
                                                        String appId, String subject, String fen, String sim,
                                                        String orderId, String way) {
        return rechargeApi.aiBeiPay(session, autkey, appId, subject, fen, sim, orderId, way);
    }

    public Observable<UCResponse<UCGooglePlayBean>> googlePlayPay(String appId, String subject, String fen, String count,
                                                                  String orderId, String sim, String packageName,
                                                                  String session, String autkey) {
        return rechargeApi.googlePlayPay(appId, subject, fen, count, orderId, sim, packageName, session, autkey);
    }

    public Observable<OrderStatusBean> getOrderStatus(String liveToken, String orderId) {
        return rechargeApi.getOrderStatus(liveToken, orderId);
    }
}
