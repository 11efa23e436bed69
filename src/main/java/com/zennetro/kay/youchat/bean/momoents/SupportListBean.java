package com.zennetro.kay.youchat.bean.momoents;

import java.util.List;

/**
 * The answer to a like or to a page of likes. status: 1 done, -1 moment deleted, -2 already
 * liked, -3 auth level too low.
 */
public class SupportListBean {

    private int status;
    private List<SupportBean> support;
    private String support_num;
    private String is_support;

    public int getStatus() {
        return status;
    }

    public List<SupportBean> getSupport() {
        return support;
    }

    public String getSupport_num() {
        return support_num;
    }

    public String getIs_support() {
        return is_support;
    }
}
