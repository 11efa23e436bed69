/*
 * Holds one reward entry as text fields: the giver's uid, name, icon and auth, the diamond count
 * num, and dateline; BestowListBean's list and FeedBean's reward hold these entries.
 */
package com.zennetro.kay.youchat.bean.momoents;

/**
 * One reward on a moment: who gave how many diamonds, and when.
 */
public class BestowBean {

    private String uid;
    private String nickname;
    private String icon;
    private String auth;
    private String num;
    private String dateline;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getAuth() {
        return auth;
    }

    public String getNum() {
        return num;
    }

    public String getDateline() {
        return dateline;
    }
}
