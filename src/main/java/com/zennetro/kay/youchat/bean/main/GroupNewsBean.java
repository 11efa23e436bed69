package com.zennetro.kay.youchat.bean.main;

import com.zennetro.kay.youchat.bean.momoents.MomentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the follow feed: the followed anchors' live rooms, then moments, with the count of
 * posts that are new since the last refresh.
 */
public class GroupNewsBean {

    private int status;
    private String new_feed_num;
    private List<LiveRoom> live = new ArrayList<>();
    private List<MomentsBean> group = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public String getNew_feed_num() {
        return new_feed_num;
    }

    public List<LiveRoom> getLive() {
        return live;
    }

    public void setLive(List<LiveRoom> live) {
        this.live = live;
    }

    public List<MomentsBean> getGroup() {
        return group;
    }

    public void setGroup(List<MomentsBean> group) {
        this.group = group;
    }
}
