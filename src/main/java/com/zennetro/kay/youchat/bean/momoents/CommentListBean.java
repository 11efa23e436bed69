package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

/**
 * The answer to a comment or to a page of comments. status: 1 done, -1 moment deleted, -4 auth
 * level too low, -5 too many comments.
 */
public class CommentListBean {

    private int status;
    private List<CommentBean> comment;
    private String comment_num;

    public int getStatus() {
        return status;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getComment_num() {
        return comment_num;
    }
}
