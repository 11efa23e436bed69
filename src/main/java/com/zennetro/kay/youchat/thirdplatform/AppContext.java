package com.zennetro.kay.youchat.thirdplatform;

import android.content.Context;

import com.qiyukf.unicorn.ServiceActivity;
import com.solriren.library.bus.EventBus2;
import com.zennetro.kay.youchat.YouChatApplication;

/**
 * Gives code outside the activities the application context and its strings. Filled by init()
 * at the end of the application's start, which also sets up the third-party platforms.
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    private Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void init() {
        context = YouChatApplication.getAppContext();
        // The customer service's unread count reaches the me tab's label whenever it changes.
        ServiceActivity.setUnreadCountChangeListener(new ServiceActivity.UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int count) {
                EventBus2.getInstance().post("un_read_update", "");
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
