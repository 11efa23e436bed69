package com.zennetro.kay.youchat.data.api;

import com.zennetro.kay.youchat.bean.login.UserInfo;

import retrofit2.Retrofit;
import rx.Observable;

/**
 * The app's calls to its backend. Each answer arrives on an I/O thread; callers observe it on
 * the main thread.
 */
public class ApiService {

    private final UserApi userApi;

    public ApiService(Retrofit retrofit) {
        userApi = retrofit.create(UserApi.class);
    }

    public Observable<UserInfo> getUserInfo(String liveToken) {
        return userApi.getUserInfo(liveToken);
    }
}
