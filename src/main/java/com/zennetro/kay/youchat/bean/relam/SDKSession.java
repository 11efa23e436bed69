package com.zennetro.kay.youchat.bean.relam;

/**
 * The signed-in session with the user-centre (SDK) server, stored in Realm at sign-in.
 */
public class SDKSession {

    private String session;
    private String autkey;

    public String getSession() {
        return session;
    }

    public String getAutkey() {
        return autkey;
    }
}
