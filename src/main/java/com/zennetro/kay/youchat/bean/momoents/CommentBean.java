package com.zennetro.kay.youchat.bean.momoents;

import java.io.Serializable;

/**
 * One comment on a moment; to_uid and to_name name the user it replies to, empty for a comment
 * on the moment itself.
 */
public class CommentBean implements Serializable {

    private String cid;
    private String from_uid;
    private String from_name;
    private String from_icon;
    private String from_auth;
    private String to_uid;
    private String to_name;
    private String content;
    private String dateline;

    public String getCid() {
        return cid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getFrom_icon() {
        return from_icon;
    }

    public String getFrom_auth() {
        return from_auth;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }
}
