package com.zennetro.kay.youchat.bean.uc;

/**
 * A Google Play purchase's order id and the key that checks it.
 */
public class UCGooglePlayBean {

    private String orderId;
    private String publicKey;

    public String getOrderId() {
        return orderId;
    }

    public String getPublicKey() {
        return publicKey;
    }
}
