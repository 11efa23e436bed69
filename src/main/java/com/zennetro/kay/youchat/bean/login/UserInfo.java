/*
 * Holds the signed-in user's profile, with text fields for nearly every value and only auth an
 * int. Every field has a getter, and only the two diamond counts have setters, so those are the
 * one part outside code can change once the profile is loaded.
 */
package com.zennetro.kay.youchat.bean.login;

/**
 * The signed-in user's profile as the server gives it; stored in Realm at sign-in.
 */
public class UserInfo {

    private String uid;
    private String nickname;
    private String icon;
    private String icon_middle;
    private String sex;
    /**
     * Text, yet AppConfig.canComment parses it with Integer.parseInt and LevelIconHelper maps it
     * to an icon band; a value that is not a number throws in the first and falls to the lowest
     * band in the second.
     */
    private String level;
    private String exp;
    private String levelup_exp;
    private String diamond;
    private String all_diamond;
    private String bill;
    private String all_bill;
    private String status;
    private int auth;
    private String auth_name;
    private String my_care;
    private String care_me;
    private String from;
    private String causerie;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_middle() {
        return icon_middle;
    }

    public String getSex() {
        return sex;
    }

    public String getLevel() {
        return level;
    }

    public String getExp() {
        return exp;
    }

    public String getLevelup_exp() {
        return levelup_exp;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getAll_diamond() {
        return all_diamond;
    }

    public String getBill() {
        return bill;
    }

    public String getAll_bill() {
        return all_bill;
    }

    public String getStatus() {
        return status;
    }

    public int getAuth() {
        return auth;
    }

    public String getAuth_name() {
        return auth_name;
    }

    public String getMy_care() {
        return my_care;
    }

    public String getCare_me() {
        return care_me;
    }

    public String getFrom() {
        return from;
    }

    public String getCauserie() {
        return causerie;
    }

    /**
     * These counts are text, in the same form as OrderStatusBean.Member's diamond and all_diamond.
     */
    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setAll_diamond(String all_diamond) {
        this.all_diamond = all_diamond;
    }
}
