package com.zennetro.kay.youchat.bean;

/**
 * Another user as a list shows him, such as a contributor.
 */
public class OtherInfo {

    private String icon_small;

    public String getIcon_small() {
        return icon_small;
    }
}
