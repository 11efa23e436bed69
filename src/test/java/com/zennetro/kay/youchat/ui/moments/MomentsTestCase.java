/*
 * Base for the moments tests. It lays screens out tall enough for a page of rows to exist as child
 * views, and builds detail intents the way the lists do, from the author's first page fetched
 * through the app's api service. It also reads texts and rows, sends comments, adds entries to
 * seed moments on the server, and records bus events. Bus listening is opt-in through listen; the
 * @After methods clear the system properties tests may set and unregister the recorder only if it
 * was registered.
 */
package com.zennetro.kay.youchat.ui.moments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.bus.EventBus2;
import com.zennetro.kay.youchat.AppTestCase;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.ui.moments.view.MomentsDetailActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the moments screens as the lists open them, on a screen tall enough to show a page of
 * rows, and reads what they show.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class MomentsTestCase extends AppTestCase {

    /** Keeps what the bus carries on the moments' tags. */
    public static class Events {
        /**
         * In arrival order: each update's JSON as received, and the word "deleted" for each
         * delete, whatever the delete carried.
         */
        public final List<String> got = new ArrayList<>();

        @Subscribe(tags = {@Tag("update_circle_item")})
        public void updated(String json) {
            got.add(json);
        }

        @Subscribe(tags = {@Tag("delete_circle_item")})
        public void deleted(String event) {
            got.add("deleted");
        }
    }

    protected final Events events = new Events();
    /**
     * Set by listen, so stopListening unregisters only what was registered.
     */
    private boolean listening;

    @After
    public void clearSettings() {
        // System properties outlive a test in the same JVM, so these are cleared after each one.
        System.clearProperty("youchat.comment_level_limit");
        System.clearProperty("youchat.feature_switch");
    }

    /** The moment as its author's list holds it, opened on a tab (1 likes, 2 comments, 3 rewards). */
    protected MomentsDetailActivity openDetail(String author, String cid, int type) {
        return open(detailIntent(author, cid, type));
    }

    protected static Intent detailIntent(String author, String cid, int type) {
        MomentsBean moment = null;
        // Page 1 of the author's moments, fetched with the token "live-token-" plus the uid. The
        // loop keeps the last moment whose cid matches; if none matches, the intent carries null
        // as its moment.
        for (MomentsBean each : ((YouChatApplication) RuntimeEnvironment.getApplication()).getApplicationComponent()
                .apiService().getMyMoments("live-token-" + author, 1).toBlocking().first()) {
            moment = each.getCid().equals(cid) ? each : moment;
        }
        return new Intent(RuntimeEnvironment.getApplication(), MomentsDetailActivity.class)
                .putExtra("UPDATE_ITEM_INFO", moment).putExtra("isShowMoment", false).putExtra("cid", cid).putExtra("type", type);
    }

    protected MomentsDetailActivity open(Intent intent) {
        return launch(MomentsDetailActivity.class, intent).get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown row of a list that shows the text. */
    protected static View row(ViewGroup list, String text) {
        // Only laid-out children are searched, so a row that is not on screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static ListView detailList(Activity detail) {
        return detail.findViewById(R.id.moment_datail_xlistview);
    }

    /** Rows of the detail's list, headers and footer aside. */
    protected static int rows(Activity detail) {
        ListView list = detailList(detail);
        // getCount includes headers and footers: a count of 5 with 2 headers and 1 footer gives 2
        // rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static void loadMore(Activity detail) {
        ListView list = detailList(detail);
        ((android.widget.AbsListView.OnScrollListener) list).onScrollStateChanged(list, 0);
        idle();
    }

    protected static void sendComment(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        click(screen.findViewById(R.id.comment_btn_send));
    }

    /** Adds entries to a list of a seed moment: by the user given, or by new users 20001.. when null. */
    protected static void addEntries(String cid, String list, int count, String uid) {
        JsonArray users = server.state().getAsJsonArray("users");
        for (int i = 1; i <= count; i++) {
            JsonObject entry = new JsonObject();
            // New uids are 20000 plus the number of users before the add. With 3 users the first
            // is 20003; adding the user makes the next 20004.
            entry.addProperty("uid", uid != null ? uid : String.valueOf(20000 + users.size()));
            if (uid == null) {
                // A copy of user 10003 gets the new uid and a "token-" token, so the new writer
                // exists on the server.
                JsonObject user = server.userByUid("10003").deepCopy();
                user.add("uid", entry.get("uid"));
                user.addProperty("token", "token-" + entry.get("uid").getAsString());
                users.add(user);
            }
            // Entry cids are 8000 + i, so a second call on the same list repeats 8001 onward.
            entry.addProperty("cid", String.valueOf(8000 + i));
            entry.addProperty("to_uid", "");
            entry.addProperty("content", "c" + i);
            entry.addProperty("dateline", "1600000000");
            seedMoment(cid).getAsJsonArray(list).add(entry);
        }
    }

    protected void listen() {
        // Tests call this before opening a screen, since events sent earlier are not recorded.
        EventBus2.getInstance().register(events);
        listening = true;
    }

    @After
    public void stopListening() {
        if (listening) {
            EventBus2.getInstance().unregister(events);
        }
    }
}
