/*
 * Drives a recharge purchase from order creation to a confirmed balance. createOrder asks the
 * backend for an order and, on success, hands it to pay, which stores the order id and routes by
 * pay channel to a Ping++, AiBei or Google Play request. A confirmed payment leads to
 * startPolling, which re-queries the order status until it succeeds or five attempts are used,
 * then writes the new diamond totals to Realm and to the attached view. attachView must run before
 * any request so callbacks have a view to update, and pay must run before polling because polling
 * reads the order id that pay stored.
 */
package com.zennetro.kay.youchat.ui.recharge.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.solriren.library.ActivityUtil;
import com.solriren.library.LogUtil;
import com.solriren.library.db.RealmHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.data.api.ApiService;
import com.zennetro.kay.youchat.bean.OrderStatusBean;
import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.game.UCAiBeiBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCPingPPBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.ui.recharge.view.RechargeView;
import com.zennetro.kay.youchat.util.ToastUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RechargePresenter {

    /**
     * Collects every Subscription this presenter starts, one per network request, including each
     * poll attempt.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Order id of the payment in progress; pay writes it and every poll reads it, so a newer order
     * replaces it for any later poll.
     */
    private String orderId = "";

    private ApiService apiService;
    private RealmHelper realmHelper;

    private long startTime;
    /**
     * Number of status requests sent since the last startPolling; pollOrderStatus increments it
     * before each request, and reaching 5 ends the retries.
     */
    private int pollCount;

    /**
     * Set by attachView; every response handler calls into it, so it must be attached before
     * createOrder or pay runs.
     */
    RechargeView view;

    @Inject
    public RechargePresenter(ApiService apiService, RealmHelper realmHelper) {
        this.apiService = apiService;
        this.realmHelper = realmHelper;
    }

    public void attachView(@NonNull RechargeView view) {
        this.view = view;
    }

    /**
     * 得到用户信息
     *
     * @return 用户信息Bean
     */
    public UserInfo getUserInfo() {
        // Returns the locally stored user record through RealmHelper; the recharge screen reads
        // the current diamond count from it.
        UserInfo info = realmHelper.get(UserInfo.class);
        return info;
    }

    /**
     * 创建充值订单
     */
    public void createOrder(Activity activity, int index, String way, int channel){
        // Sends the session's live token, the 1-based price index as a string, a fixed "0" and the
        // device id; results are observed on the main thread because the handlers touch views and
        // show toasts.
        Subscription subscription = apiService.createOrder(realmHelper.get(Session.class).getLiveToken(),
                String.valueOf(index), "0", ActivityUtil.getDeviceId(activity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleOrder((PayOrderBean)o);
                    }

                    public void handleOrder(PayOrderBean bean){
                        // Status 1 means the order was created: its product id, order id and
                        // amount go to pay, with the caller's way string becoming pay's channel
                        // argument and the int channel choosing the payment route. A null bean or
                        // any other status shows the failure toast and closes the loading dialog.
                        if(bean != null && bean.getStatus() == 1){
                            pay(activity, bean.getProduct_id()+"",
                                    bean.getApp_order_id(), bean.getAmount(),
                                    bean.getProduct_name(), ActivityUtil.getSimId(activity)
                                    , way, channel);
                        }else {
                            ToastUtil.show(activity, activity.getString(R.string.tip_create_order_failed));
                            view.dismissLoading();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }

                    // A network error ends the flow here; dismissing the loading dialog lets the
                    // user pick an option again.
                    public void handleError(Throwable throwable){
                        LogUtil.e("error: "+throwable.getMessage());
                        view.dismissLoading();
                        ToastUtil.show(activity, activity.getString(R.string.tip_network_unstable));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 发起支付
     * @param app_id    商品id
     * @param order_id  订单号
     * @param amount    订单金额
     * @param subject   订单标题
     * @param sim       sim卡信息
     */
    public void pay(Activity activity, String app_id, String order_id, String amount,
                    String subject, String sim, String channel, int pay_channel){
        // Stored before any request so that a later startPolling, from the AiBei callback or the
        // activity result, queries this order.
        orderId = order_id;
        // The server amount is parsed as a whole number and multiplied by 100, so an amount of "6"
        // is sent as "600"; a non-numeric or decimal amount throws NumberFormatException here.
        int fen = Integer.parseInt(amount) * 100;
        // Channels 3 and below go through Ping++, 4 through AiBei and 5 through Google Play; any
        // other value sends no request.
        if(pay_channel <= 3){
            //Ping++ 计费
            Subscription subscription = apiService.pingPlusPlusPay(activity,
                    realmHelper.get(SDKSession.class).getSession(),
                    realmHelper.get(SDKSession.class).getAutkey(), app_id,
                    subject, fen+"", sim, order_id, channel)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handlePingPPResponse((UCResponse<UCPingPPBean>)o);
                }

                public void handlePingPPResponse(UCResponse<UCPingPPBean> response){
                    // Code 0 carries the Ping++ request parameter, which the view turns into a
                    // Ping++ payment whose result returns through the activity's onActivityResult.
                    // Any other code closes the loading dialog and shows the server message only
                    // when it is non-empty.
                    if(response != null && response.getCode() == 0){
                        //发起支付
                        view.startPingppPayment(response.getData().getRequestParam());
                    }else if(response != null){
                        view.dismissLoading();
                        if(!TextUtils.isEmpty(response.getMsg())){
                            ToastUtil.show(activity, response.getMsg());
                        }
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable)o);
                }

                public void handleError(Throwable error){
                    LogUtil.e("error: "+error.getMessage());
                    view.dismissLoading();
                    ToastUtil.show(activity, activity.getString(R.string.tip_network_unstable));
                }
            });
            subscriptions.add(subscription);
        }else if(pay_channel == 4){
            //爱贝计费
            Subscription subscription = apiService.aiBeiPay(activity,
                    realmHelper.get(SDKSession.class).getSession(),
                    realmHelper.get(SDKSession.class).getAutkey(), app_id,
                    subject, String.valueOf(fen), sim, order_id, channel)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleAiBeiResponse((UCResponse<UCAiBeiBean>) o);
                }

                public void handleAiBeiResponse(UCResponse<UCAiBeiBean> response){
                    if(response != null && response.getCode() == 0){

                        // The transid from the server response is combined with the app id into
                        // the parameter string that IAppPay.startPay takes.
                        final String transNo = response.getData().getRequestParam().getTransid();//应用服务器生成的交易号
                        String payParam = "transid=" + transNo + "&appid=YOUR_IAPPPAY_APP_ID";
                        IAppPay.startPay(activity,payParam,new IPayResultCallback() {

                            @Override
                            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                                // Result code 0 is treated as paid and starts polling the backend
                                // for confirmation; every other code closes the loading dialog and
                                // only logs the code and info, with no toast.
                                switch(resultCode){
                                    case 0:
                                        startPolling(activity);
                                        break;
                                    default:
                                        view.dismissLoading();
                                        LogUtil.e("errorCode: "+resultCode+";resultInfo: "+resultInfo);
                                        break;
                                }
                            }

                        });
                    }else if(response != null){
                        LogUtil.d("code: "+response.getCode()+" ;msg: "+response.getMsg());
                        view.dismissLoading();
                        if(!TextUtils.isEmpty(response.getMsg())){
                            ToastUtil.show(activity,response.getMsg());
                        }
                    }
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    handleError((Throwable) o);
                }

                public void handleError(Throwable error){
                    LogUtil.e("error: "+error.getMessage());
                    view.dismissLoading();
                    ToastUtil.show(activity, activity.getString(R.string.tip_network_unstable));
                }


            });
            subscriptions.add(subscription);
        }else if(pay_channel == 5){
            //googlePlay
            Subscription subscription =
                    apiService.googlePlayPay(app_id, subject, fen+"", "1", order_id, sim,
                            activity.getPackageName(), realmHelper.get(SDKSession.class).getSession(),
                            realmHelper.get(SDKSession.class).getAutkey()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleGooglePlayResponse((UCResponse<UCGooglePlayBean>)o);
                                }

                                public void handleGooglePlayResponse(UCResponse<UCGooglePlayBean> response) {
                                    if(response.getCode() == 0){
                                        String order_id = response.getData().getOrderId();
                                        String publicKey = response.getData().getPublicKey();
                                    }
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleError((Throwable)o);
                                }

                                public void handleError(Throwable error){
                                }
                            });
            subscriptions.add(subscription);
        }
    }

    /**
     * 支付后轮询获取支付的订单状态
     */
    public void startPolling(Activity activity){
        // Resets the retry budget for a fresh confirmation; setting pollCount back to 0 gives five
        // attempts.
        startTime = System.currentTimeMillis();
        pollCount = 0;
        // The first check is delayed one second; each retry uses two seconds.
        pollOrderStatus(activity, 1);
    }

    /**
     * 轮询获取订单状态
     */
    private void pollOrderStatus(Activity context, int delaySeconds){
        // Incremented before the request, so the first attempt sees 1 and the fifth sees 5.
        pollCount++;
        // The delay operator holds back the delivered status by delaySeconds; the request carries
        // the live token and the orderId set by pay.
        Subscription subscription =
                apiService.getOrderStatus(realmHelper.get(Session.class).getLiveToken(), orderId)
        .delay(delaySeconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleStatus((OrderStatusBean)o);
            }

            public void handleStatus(final OrderStatusBean bean){
                // Status 1 confirms payment: the view shows the new diamond count, which also
                // closes the loading dialog, and the same values are saved locally.
                if(bean != null && bean.getStatus() == 1){
                    ToastUtil.show(context, context.getString(R.string.tip_pay_success));//支付成功
                    // 更新本地数据并更新数据显示
                    view.updateDiamondNumber(bean.getChange().getMember().getDiamond());
                    // Runs synchronously inside a Realm transaction, updating the first UserInfo
                    // row with both the current and the total diamond counts from the response.
                    realmHelper.getRealm().executeTransaction(new Realm.Transaction(){

                        @Override
                        public void execute(Realm realm) {
                            UserInfo info = realm.where(UserInfo.class).findFirst();
                            info.setDiamond(bean.getChange().getMember().getDiamond());
                            info.setAll_diamond(bean.getChange().getMember().getAll_diamond());
                        }
                    });

                } else {
                    if(bean != null){
                        LogUtil.e("status: "+bean.getStatus());
                    }
                    // Any other status counts as a failed attempt: after attempts 1 to 4 another
                    // poll is scheduled with a 2 second delay, and after the fifth the flow ends
                    // with the pay-failed toast. Traced: a 1 second wait, then up to four 2 second
                    // waits, about 9 seconds of delay before giving up.
                    if(pollCount >= 5){
                        view.dismissLoading();
                        ToastUtil.show(context, context.getString(R.string.tip_pay_failed));
                    }else{
                        pollOrderStatus(context, 2);
                    }
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable)o);
            }

            // Errors share the five-attempt budget with non-success statuses, so any mix of the
            // two still stops after five requests.
            public void handleError(Throwable error){
                LogUtil.e("error: "+error.getMessage());
                if(pollCount >= 5){
                    view.dismissLoading();
                    ToastUtil.show(context, context.getString(R.string.tip_pay_failed));
                }else{
                    pollOrderStatus(context, 2);
                }
            }
        });
        subscriptions.add(subscription);

    }
}
