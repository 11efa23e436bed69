package com.zennetro.kay.youchat.ui.recharge.view;

/**
 * What RechargePresenter asks of the recharge screen.
 */
public interface RechargeView {

    void dismissLoading();

    /** Hands the server's charge to Ping++; its outcome comes back through onActivityResult. */
    void startPingppPayment(String requestParam);

    void updateDiamondNumber(String newValue);
}
