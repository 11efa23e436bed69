package com.zennetro.kay.youchat.bean;

/**
 * A bus message of a type with its text, such as the moment notice count.
 */
public class AdminMsg {

    private final String type;
    private final String msg;

    public AdminMsg(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
