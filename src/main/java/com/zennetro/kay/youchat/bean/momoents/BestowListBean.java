package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

/**
 * The answer to a reward or to a page of rewards. status: 1 done, -1 bad parameters, -2 moment
 * deleted, -3 not enough diamonds, -4 rewarded before.
 */
public class BestowListBean {

    private int status;
    private List<BestowBean> list;
    private List<RewardMemberBean> reward_member;
    private String reward_num;
    private String reward_log_num;

    public int getStatus() {
        return status;
    }

    public List<BestowBean> getList() {
        return list;
    }

    public List<RewardMemberBean> getReward_member() {
        return reward_member;
    }

    public String getReward_num() {
        return reward_num;
    }

    public String getReward_log_num() {
        return reward_log_num;
    }
}
