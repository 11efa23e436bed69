/*
 * Holds one moment's detail: info carries the post, while the counts, the viewer's flags and the
 * three first-page lists sit beside it under the same names as in MomentsBean, not inside info.
 * Rewards here are BestowBean entries with amounts, where MomentsBean holds RewardMemberBean
 * members.
 */
package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

/**
 * A moment's detail: the post, its counts, the viewer's like and reward flags, and the first page
 * of its likes, comments and rewards.
 */
public class FeedBean {

    private MomentsBean info;
    private String comment_num;
    private String support_num;
    private String reward_num;
    private String reward_log_num;
    /**
     * The flags are text, not booleans; compare them as strings.
     */
    private String is_support;
    private String is_reward;
    private List<CommentBean> comment;
    private List<SupportBean> support;
    private List<BestowBean> reward;

    public MomentsBean getInfo() {
        return info;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getSupport_num() {
        return support_num;
    }

    public String getReward_num() {
        return reward_num;
    }

    public String getReward_log_num() {
        return reward_log_num;
    }

    public String getIs_support() {
        return is_support;
    }

    public String getIs_reward() {
        return is_reward;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public List<SupportBean> getSupport() {
        return support;
    }

    public List<BestowBean> getReward() {
        return reward;
    }
}
