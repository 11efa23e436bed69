package com.zennetro.kay.youchat.bean;

/**
 * A notice of the hall's banner: its image and the page it opens.
 */
public class NoticeInfo {

    private String id;
    private String img;
    private String url;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
