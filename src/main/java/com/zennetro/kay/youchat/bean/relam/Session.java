package com.zennetro.kay.youchat.bean.relam;

/**
 * The signed-in session with the live server, stored in Realm at sign-in.
 */
public class Session {

    private String liveToken;

    public String getLiveToken() {
        return liveToken;
    }
}
