package com.zennetro.kay.youchat.thirdplatform.unicorn;

import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.ServiceActivity;

/**
 * The customer service (the Qiyu service SDK): its chat screen and its unread messages.
 */
public class UnicornManager {

    private static final UnicornManager instance = new UnicornManager();

    public static UnicornManager getInstance() {
        return instance;
    }

    /**
     * Opens the customer-service chat; source tells the service where the user came from.
     */
    public void goQiyuServices(Context context, String source) {
        Intent intent = new Intent(context, ServiceActivity.class);
        intent.putExtra(ServiceActivity.EXTRA_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public int getUnreadCount() {
        return ServiceActivity.unreadCount;
    }
}
