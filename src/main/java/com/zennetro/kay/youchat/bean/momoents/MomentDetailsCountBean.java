package com.zennetro.kay.youchat.bean.momoents;

/**
 * The count of the user's unread moment notices, with the icon of who sent the latest.
 */
public class MomentDetailsCountBean {

    private int status;
    private int notice_num;
    private String icon;

    public int getStatus() {
        return status;
    }

    public int getNotice_num() {
        return notice_num;
    }

    public String getIcon() {
        return icon;
    }
}
