package com.zennetro.kay.youchat.bean.momoents;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's moment notices: who commented on, liked or rewarded which of his moments.
 */
public class MomentDtailsBean {

    private int status;
    private List<Notice> list = new ArrayList<>();

    public static class Notice {
        private String nickname;
        private String msg;

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }

    public int getStatus() {
        return status;
    }

    public List<Notice> getList() {
        return list;
    }
}
