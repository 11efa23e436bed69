package com.zennetro.kay.youchat.bean.uc;

/**
 * An answer of the user-centre (SDK) server: code 0 with its data, else a message.
 */
public class UCResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
