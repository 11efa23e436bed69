package com.zennetro.kay.youchat.bean;

/**
 * The update check's answer: status 1 when a newer client is out, with its version, what it
 * brings and where to download it.
 */
public class NewClientBean {

    private int status;
    private String version;
    private String content;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
