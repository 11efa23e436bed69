/*
 * Stand-in for the Qiyu customer-service SDK, which cannot be had: its chat screen, which shows
 * where the user came from, and the count of the service's unread messages (none, unless a test
 * sets it; opening the chat reads them).
 */
package com.qiyukf.unicorn;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ServiceActivity extends Activity {

    public static final String EXTRA_SOURCE = "source";

    public static int unreadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView source = new TextView(this);
        source.setText(getIntent().getStringExtra(EXTRA_SOURCE));
        setContentView(source);
        unreadCount = 0;
    }
}
