package com.zennetro.kay.youchat.bean;

/**
 * A recharge order as the server creates it; status 1 means the order may be paid.
 */
public class PayOrderBean {

    private int status;
    private String product_id;
    private String app_order_id;
    /** The price in whole yuan. */
    private String amount;
    private String product_name;

    public int getStatus() {
        return status;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getProduct_name() {
        return product_name;
    }
}
