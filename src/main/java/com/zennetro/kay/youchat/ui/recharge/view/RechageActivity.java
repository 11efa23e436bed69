/*
 * Shows the recharge screen, a list of price options with the current diamond count, and starts a
 * payment when an option is tapped. A tap reads the pay channel: channels up to 3 first open a
 * bottom popup to choose Alipay or WeChat, while channel 4 sets up AiBei and pays at once. Both
 * paths go through startPayment, which shows a blocking loading dialog and asks the presenter to
 * create the order. The presenter calls back through RechargeView to start a Ping++ payment,
 * update the balance or close the dialog, and payment results arriving in onActivityResult either
 * start status polling or end the flow with a toast.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pingplusplus.android.Pingpp;
import com.solriren.library.ActivityUtil;
import com.solriren.library.LogUtil;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.recharge.presenter.RechargePresenter;
import com.zennetro.kay.youchat.ui.recharge.di.DaggerRechargeComponent;
import com.zennetro.kay.youchat.thirdplatform.aibei.AiBeiPlatform;
import com.zennetro.kay.youchat.util.ToastUtil;
import com.zennetro.kay.youchat.widget.LoadingDialog;
import com.zennetro.kay.youchat.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 充值类
 */
public class RechageActivity extends BaseActivity implements RechargeView{
    @BindView(R.id.noScrollviewList_recharge)
    NoScrollListview lv_recharge;
    @BindView(R.id.tv_rechage_diamond_number)
    TextView tv_rechage_diamond_number;

    /**
     * Injected in initInjector, which must run before initUIAndListener attaches this activity as
     * the presenter's view.
     */
    @Inject
    RechargePresenter presenter;

    private RechargeAdapter adapter;
    private List<String> priceList;
    ImageView backButton;
    TextView titleView;
    TextView saveView;
    /**
     * Created fresh by each startPayment; dismissLoading assumes startPayment has already created
     * one.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initInjector() {
        DaggerRechargeComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Binding comes first because initViews uses the bound list and diamond text view, and the
        // price list must exist before initViews builds the adapter from it.
        ButterKnife.bind(this);
        presenter.attachView(this);

        initPriceOptions();
        initViews();
    }

    /**
     * 初始化支付金额对象
     */
    private void initPriceOptions(){
        // Price strings in display order; list position plus one becomes the order index sent to
        // the server, so "60" is index 1 and "6480" is index 6.
        priceList = new ArrayList<>();
        priceList.add(0,"60");
        priceList.add(1,"300");
        priceList.add(2,"980");
        priceList.add(3,"1980");
        priceList.add(4,"3280");
        priceList.add(5,"6480");
    }

    /**
     * 初始化view
     */
    private void initViews(){

        lv_recharge.setHeaderDividersEnabled(false);
        lv_recharge.setFooterDividersEnabled(false);

        // The toolbar is a shared layout, so its back, title and save views are looked up inside
        // it; save is hidden and back closes the screen.
        backButton = (ImageView) findViewById(R.id.recharge_toolbar).findViewById(R.id.dialog_edit_back);
        titleView = (TextView) findViewById(R.id.recharge_toolbar).findViewById(R.id.dialog_edit_title);
        saveView = (TextView) findViewById(R.id.recharge_toolbar).findViewById(R.id.dialog_edit_save);
        titleView.setText(R.string.txt_recharge);
        saveView.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The balance shown on entry comes from the stored user record; polling replaces it after
        // a confirmed payment.
        String diamond = presenter.getUserInfo().getDiamond();
        tv_rechage_diamond_number.setText(diamond);

        adapter = new RechargeAdapter(this, priceList);
        lv_recharge.setAdapter(adapter);
        lv_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // For the popup the price string loses its last character, so "980" shows as 98
                // and "60" as 6, matching the adapter's ¥ label. Channel values above 4 do nothing
                // on tap.
                if(priceList != null && priceList.get(position) != null){
                    //调用不同的支付方式，查询当前的渠道值
                    if(ActivityUtil.getPayChannel(getActivity()) <= 3){
                        //调用微信支付宝支付方式,弹出界面
                        showPayDialog(position+1, priceList.get(position).substring(0, priceList.get(position).length() - 1),
                                ActivityUtil.getPayChannel(getActivity()));
                    }else if(ActivityUtil.getPayChannel(getActivity()) == 4){
                        //爱贝支付方式，直接调用第三方支付
                        AiBeiPlatform.getInstance().init(RechageActivity.this);

                        // AiBei skips the method popup and passes "aibei" as the way string.
                        startPayment(position+1, "aibei", ActivityUtil.getPayChannel(getActivity()));
                    }

                }
            }
        });
    }

    /**
     * 用户操作充值界面开始充值
     */
    public void startPayment(int index, String way, int channel){
        // Neither touch nor back cancels it, so the dialog stays until a presenter callback or
        // payment result calls dismissLoading.
        loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);

        // This activity is the Activity used for device and SIM ids, toasts and launching the
        // payment SDKs.
        presenter.createOrder(this, index, way, channel);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    /**
     * 支付之前显示支付方式
     * @param sub 填充数据
     */
    public void showPayDialog(final int index, final String sub, final int channel){

        View preRechargeView = LayoutInflater.from(this).inflate(R.layout.activity_recharge_item, null);
        final PopupWindow rechargePW = new PopupWindow();
        rechargePW.setContentView(preRechargeView);

        rechargePW.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        final LinearLayout ll_ali_pay = (LinearLayout) preRechargeView.findViewById(R.id.ll_ali_pay);
        final LinearLayout ll_wx_pay = (LinearLayout) preRechargeView.findViewById(R.id.ll_wx_pay);
        LinearLayout ll_cancel = (LinearLayout) preRechargeView.findViewById(R.id.ll_cancle);

        // Channel 1 offers only Alipay, 2 only WeChat, and 3 shows both rows.
        if(ActivityUtil.getPayChannel(this) == 1){
            ll_wx_pay.setVisibility(View.GONE);
        }else if(ActivityUtil.getPayChannel(this) == 2){
            ll_ali_pay.setVisibility(View.GONE);
        }

        TextView tv_wechat_pay = (TextView) preRechargeView.findViewById(R.id.wechat_money);
        TextView tv_alipay_pay = (TextView) preRechargeView.findViewById(R.id.alipay_money);

        tv_wechat_pay.setText(sub + getString(R.string.word_single_yuan));
        tv_alipay_pay.setText(sub + getString(R.string.word_single_yuan));

        // Each choice starts the payment with its way string ("alipay" or "wx") and closes the
        // popup, whose dismiss listener restores the window alpha.
        ll_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment(index, "alipay", channel);
                rechargePW.dismiss();
            }
        });

        ll_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPayment(index, "wx", channel);
                rechargePW.dismiss();
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargePW.dismiss();
            }
        });


        rechargePW.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        rechargePW.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rechargePW.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        rechargePW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        rechargePW.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rechargePW.setBackgroundDrawable(drawable);

        // Dims the activity window to half opacity while the popup is open; the dismiss listener
        // sets it back to 1.
        setWindowAlpha(0.5f);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_recharge, null);
        rechargePW.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置窗口的背景透明度
     */
    public void setWindowAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode: "+requestCode);
        // Request code 1 with result code 1 counts as paid and starts polling; any other result
        // code for that request is ignored.
        if(requestCode == 1){
            // 支付页面返回处理

            if(resultCode == 1){
                presenter.startPolling(this);
            }
        }else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Ping++ reports its outcome as a "pay_result" string: "success" starts polling,
                // "fail" appends the SDK error message to the failure toast, and "cancel" and
                // "invalid" show their own toasts, each of the last three closing the loading
                // dialog. Any other value is only logged.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装
                 */
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtil.d("result: "+result);
                LogUtil.d("errorMsg: "+errorMsg);
                LogUtil.d("extraMsg: "+extraMsg);
                if(result.equals("success")){
                    presenter.startPolling(this);
                }else if(result.equals("fail")){
                    ToastUtil.show(this, getString(R.string.tip_pay_failed)+errorMsg);
                    dismissLoading();
                }else if(result.equals("cancel")){
                    ToastUtil.show(this, getString(R.string.tip_cancel_pay));
                    dismissLoading();
                }else if(result.equals("invalid")){
                    ToastUtil.show(this, getString(R.string.tip_uninstall_plug));
                    dismissLoading();
                }
            }
        }
    }

    @Override
    public void startPingppPayment(String requestParam) {
        // Launches Ping++ with the server-built parameter; its result comes back to
        // onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
        Pingpp.createPayment(this, requestParam);
    }

    @Override
    public void updateDiamondNumber(String newValue) {
        // A balance update arrives only after polling confirms payment, so it also ends the
        // loading state.
        dismissLoading();
        tv_rechage_diamond_number.setText(newValue);
    }
}
