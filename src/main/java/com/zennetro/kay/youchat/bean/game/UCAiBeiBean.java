package com.zennetro.kay.youchat.bean.game;

/**
 * The AiBei (IAppPay) transaction the server issued for an order.
 */
public class UCAiBeiBean {

    private RequestParam requestParam;

    public RequestParam getRequestParam() {
        return requestParam;
    }

    public static class RequestParam {
        private String transid;

        public String getTransid() {
            return transid;
        }
    }
}
