/*
 * Declares the profile read: a GET of user/info with the live token as token, answered as
 * UserInfo.
 */
package com.zennetro.kay.youchat.data.api;

import com.zennetro.kay.youchat.bean.login.UserInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's user endpoints.
 */
public interface UserApi {

    @GET("user/info")
    Observable<UserInfo> getUserInfo(@Query("token") String liveToken);
}
