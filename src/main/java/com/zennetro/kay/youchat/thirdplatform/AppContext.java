package com.zennetro.kay.youchat.thirdplatform;

import android.content.Context;

import com.zennetro.kay.youchat.YouChatApplication;

/**
 * Gives code outside the activities the application context and its strings. Filled by init()
 * at the end of the application's start.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    private Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void init() {
        context = YouChatApplication.getAppContext();
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
