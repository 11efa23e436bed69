package com.zennetro.kay.youchat.bean.uc;

/**
 * The Ping++ charge for an order, handed to Pingpp.createPayment as it is.
 */
public class UCPingPPBean {

    private String requestParam;

    public String getRequestParam() {
        return requestParam;
    }
}
