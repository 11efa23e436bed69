/*
 * Stand-in for the Qiyu customer-service SDK, which cannot be had: its chat screen, which shows
 * where the user came from, and the count of the service's unread messages (none, unless a test
 * sets it; opening the chat reads them), which the listener hears whenever it changes.
 */
package com.qiyukf.unicorn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ServiceActivity extends Activity {

    public static final String EXTRA_SOURCE = "source";

    public interface UnreadCountChangeListener {
        void onUnreadCountChange(int count);
    }

    public static int unreadCount;
    private static UnreadCountChangeListener listener;

    public static void setUnreadCountChangeListener(UnreadCountChangeListener listener) {
        ServiceActivity.listener = listener;
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
        if (listener != null) {
            listener.onUnreadCountChange(count);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView source = new TextView(this);
        source.setText(getIntent().getStringExtra(EXTRA_SOURCE));
        setContentView(source);
        setUnreadCount(0);
    }
}
