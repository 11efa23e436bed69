package com.zennetro.kay.youchat.bean;

import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;

import java.util.List;

/**
 * The feed as it stands after the user's own post (event goto_my_publish): its lists and the page
 * they reach.
 */
public class PublishMomentsBean {

    private String page;
    private List<LiveRoom> live;
    private List<MomentsBean> group;

    public String getPage() {
        return page;
    }

    public List<LiveRoom> getLive() {
        return live;
    }

    public List<MomentsBean> getGroup() {
        return group;
    }
}
