package com.zennetro.kay.facebook;

/**
 * 这里是facebook 的基类
 */
public abstract class FacebookLoginCallback<T> {

    /**
     * @param errCode 1-success, 2-cancel, 3-error
     */
    public abstract void onResult(int errCode, String message, T result);
}
