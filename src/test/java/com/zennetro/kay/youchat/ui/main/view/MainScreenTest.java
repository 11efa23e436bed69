/*
 * Launches MainActivity, and NoticeActivity from a notification intent, under Robolectric against
 * a test server. It checks the bottom-bar tabs, the hall's tab pager and room grids, paid-room
 * cards, the notice banner, bus messages, the update dialog and the customer-service intent. Grid
 * helpers read each laid-out cell's nickname view, or the cell's own text when it has none, so an
 * empty grid's message shows up as the first name. Each test edits server state or preferences
 * first, then reads started intents, toasts, dialogs, the stored user and the server state. idle()
 * and advance() run queued work before anything is read.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.Bus;
import com.qiyukf.unicorn.ServiceActivity;
import com.solriren.library.bus.EventBus2;
import com.solriren.library.db.RealmHelper;
import com.solriren.library.prefs.PreferenceUtil;
import com.zennetro.kay.youchat.AppTestCase;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the main screen does, from MainActivity (or NoticeActivity) started as the app starts it.
 */
public class MainScreenTest extends AppTestCase {

    private MainActivity start() {
        // Each call launches a new MainActivity. Tests that recreate the screen keep the
        // controller themselves instead.
        return launch(MainActivity.class, launcher()).get();
    }

    private static ViewPager hallPager(MainActivity activity) {
        // The hall pager lives inside HomeFragment's view, so that fragment has to be created
        // before this lookup.
        return (ViewPager) activity.findFragment(HomeFragment.class).getView().findViewById(R.id.home_viewpager);
    }

    /** The nicknames the grid shows, in order. */
    private static List<String> names(PullToRefreshGridView grid) {
        List<String> names = new ArrayList<>();
        // Only children currently laid out are read, so the list holds the cells on screen, not
        // the adapter's full count.
        GridView view = grid.getRefreshableView();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView nick = (TextView) view.getChildAt(i).findViewById(R.id.tv_nick);
            // A cell without tv_nick is read as a plain TextView, which is how the empty-view
            // message appears.
            names.add(nick == null ? ((TextView) view.getChildAt(i)).getText().toString() : nick.getText().toString());
        }
        return names;
    }

    private static View cell(PullToRefreshGridView grid, String name) {
        GridView view = grid.getRefreshableView();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView nick = (TextView) view.getChildAt(i).findViewById(R.id.tv_nick);
            if (nick != null && name.equals(nick.getText().toString())) {
                return view.getChildAt(i);
            }
        }
        // The failure message lists the names that were found, showing which room was missing.
        throw new AssertionError("no room of " + name + " in " + names(grid));
    }

    /** A finger drags over the grid by dy pixels (negative: up). */
    private static void pull(PullToRefreshGridView grid, int dy) {
        long t = SystemClock.uptimeMillis();
        // A down event at y 300 and an up event at y 300 + dy 100 ms later, with no move events
        // between. dy -300 pulls up for the next page and +300 pulls down to refresh.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        idle();
    }

    private static void back(MainActivity activity) {
        // Calls onKeyDown directly, skipping key dispatch, so only the activity's own back
        // handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Intent nextStarted(MainActivity activity) {
        // Takes the next start off the shadow's queue, so repeated calls read successive starts
        // and then null.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Start
    @Test
    public void startShowsTheHallSelected() {
        MainActivity activity = start();
        // The hall entry selects both its icon and its label, while the other entries stay
        // unselected and only HomeFragment is shown.
        assertTrue(activity.iv_hall.isSelected());
        assertTrue(activity.tv_hall.isSelected());
        assertFalse(activity.tv_follow.isSelected() || activity.tv_game.isSelected() || activity.tv_me.isSelected());
        assertFalse(activity.findFragment(HomeFragment.class).isHidden());
        assertTrue(activity.findFragment(FollowFragment.class).isHidden());
        assertTrue(activity.findFragment(MeFragment.class).isHidden());
    }

    // Bottom bar
    @Test
    public void bottomBarSwitchesTabsOpensLiveAndBackLeavesAfterTwoPresses() {
        MainActivity activity = start();
        // performClick followed by idle() lets the fragment transaction commit before isHidden is
        // read.
        activity.findViewById(R.id.ll_follow).performClick();
        idle();
        assertFalse(activity.findFragment(FollowFragment.class).isHidden());
        assertTrue(activity.findFragment(HomeFragment.class).isHidden());
        assertTrue(activity.tv_follow.isSelected() && !activity.tv_hall.isSelected());
        activity.findViewById(R.id.ll_me).performClick();
        idle();
        assertFalse(activity.findFragment(MeFragment.class).isHidden());
        assertTrue(activity.findFragment(FollowFragment.class).isHidden());
        assertTrue(activity.iv_me.isSelected() && !activity.iv_follow.isSelected());
        // home shown from elsewhere hides the tab that was current
        activity.showHomeFragment();
        idle();
        assertTrue(activity.findFragment(MeFragment.class).isHidden());
        assertFalse(activity.findFragment(HomeFragment.class).isHidden());
        assertTrue(activity.tv_hall.isSelected() && !activity.tv_me.isSelected() && !activity.iv_me.isSelected());

        // The live button starts AnchorActivity instead of switching tabs.
        activity.iv_live.performClick();
        idle();
        assertEquals(AnchorActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // without the game module the game tab is the in-app page
        activity.findViewById(R.id.ll_game).performClick();
        idle();
        GameFragment game = activity.findFragment(GameFragment.class);
        assertFalse(game.isHidden());
        assertTrue(activity.tv_game.isSelected() && !activity.tv_me.isSelected());
        android.webkit.WebView web = (android.webkit.WebView) game.getView().findViewById(R.id.game_webview);
        assertEquals(activity.getString(R.string.game_url), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true); // the user went on to another page of the game

        advance(10000);
        // While the web page can go back, back only steps the page: one goBack call and no exit
        // toast.
        back(activity);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(web).setCanGoBack(false);
        // With no page to go back to, the first press only toasts and keeps the activity. A second
        // press one second later finishes it.
        back(activity);
        assertEquals(activity.getString(R.string.tip_out_to_press_back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        advance(1000);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    // Hall tabs
    @Test
    public void hallTabsFollowTheExcellentSwitchAndTheStoredGroups() {
        List<String> titles = tabTitles(start());
        assertEquals(5, titles.size());
        assertEquals("Hot", titles.get(0));

        // Setting "excellent" to "1" adds an Excellent tab at index 1 for 6 tabs in all, and the
        // stored groups become the latest page's sub tabs in stored order.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "excellent", "1");
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "group", "[{\"id\":1,\"name\":\"Music\"},{\"id\":2,\"name\":\"Talk\"}]");
        MainActivity activity = start();
        assertEquals(6, tabTitles(activity).size());
        assertEquals("Excellent", tabTitles(activity).get(1));
        // With Excellent at index 1, the latest page moves to index 2.
        hallPager(activity).setCurrentItem(2);
        idle();
        TabLayout sub = (TabLayout) child(activity, LatestFragment.class).getView().findViewById(R.id.latest_tabs);
        assertEquals("Music", sub.getTabAt(0).getText());
        assertEquals("Talk", sub.getTabAt(1).getText());
    }

    @Test
    public void aStoredGroupThatIsNotJsonIsResetAndReported() {
        // Unparseable group JSON is overwritten with "[]" and reported under the CrashReporter log
        // tag, and startup carries on.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "group", "not json");
        MainActivity activity = start();
        assertEquals("[]", PreferenceUtil.getString(activity, "group"));
        assertFalse(ShadowLog.getLogsForTag("CrashReporter").isEmpty());
        // the latest tab is then a single list of all groups
        hallPager(activity).setCurrentItem(1);
        idle();
        assertEquals(2, names(child(activity, LatestFragmentItem.class).xGridView).size());
    }

    private static List<String> tabTitles(MainActivity activity) {
        TabLayout tabs = (TabLayout) activity.findFragment(HomeFragment.class).getView().findViewById(R.id.home_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab carries a custom view, and its title TextView holds the label.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    // Room grids
    @Test
    public void pullUpLoadsTheNextPageOnlyAfterANonEmptyOne() {
        MainActivity activity = start();
        PullToRefreshGridView hot = child(activity, HotFragment.class).xGridView;
        // Page 1 shows 4 rooms. Pulling up asks for page 2, which adds 1 room (5 cells), then page
        // 3, which is empty and adds none.
        assertEquals(4, names(hot).size());
        pull(hot, -300);
        assertEquals(5, names(hot).size());
        pull(hot, -300);
        assertEquals(5, names(hot).size());
        // page 3 is asked for again: four more hot rooms fill page 2 and start page 3
        JsonArray rooms = server.state().getAsJsonArray("rooms");
        for (int i = 0; i < 4; i++) {
            JsonObject room = rooms.get(0).getAsJsonObject().deepCopy();
            room.addProperty("nickname", "New" + i);
            rooms.add(room);
        }
        // Page 3 now holds only the last copy added, New3, which becomes the sixth cell.
        pull(hot, -300);
        assertEquals(6, names(hot).size());
        assertEquals("New3", names(hot).get(5));
        // Pulling down reloads page 1 alone, leaving 4 cells in their first order.
        pull(hot, 300);
        assertEquals(4, names(hot).size());
        assertEquals("Mia", names(hot).get(0));
    }

    @Test
    public void emptyOrFailedAnswersShowTheEmptyViewAndPaidRoomsTheLock() {
        MainActivity activity = start();
        PullToRefreshGridView hot = child(activity, HotFragment.class).xGridView;
        // A paid room shows the lock. A free room's lock is INVISIBLE rather than GONE, so it
        // keeps its space.
        assertEquals(View.VISIBLE, cell(hot, "Leo").findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.INVISIBLE, cell(hot, "Mia").findViewById(R.id.iv_lock).getVisibility());

        // An empty list and a failed answer (rooms key removed) both leave the empty-view message
        // as the only cell. A reset restores the 4 rooms.
        server.state().add("rooms", new JsonArray());
        pull(hot, 300);
        assertEquals(activity.getString(R.string.tip_empty_rooms), names(hot).get(0));
        server.reset();
        pull(hot, 300);
        assertEquals(4, names(hot).size());
        server.state().remove("rooms");
        pull(hot, 300);
        assertEquals(activity.getString(R.string.tip_empty_rooms), names(hot).get(0));
    }

    @Test
    public void theHallKeepsItsRoomsWhenAPageComesBackAndWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = launch(MainActivity.class, launcher());
        ViewPager pager = hallPager(controller.get());
        // Moving to the last hall page and back, without animation, makes the hot page come back
        // through the pager, and it still shows its 4 rooms.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        pager.setCurrentItem(0, false);
        idle();
        assertEquals(4, names(child(controller.get(), HotFragment.class).xGridView).size());
        // After a recreate the home tab is again the one shown, and the new hot grid has the same
        // 4 rooms.
        controller.recreate();
        idle();
        assertFalse(controller.get().findFragment(HomeFragment.class).isHidden());
        assertEquals(4, names(child(controller.get(), HotFragment.class).xGridView).size());
    }

    @Test
    public void excellentGridOpensAdsAndShowsFamiliesToStatusTen() {
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "excellent", "1");
        MainActivity activity = start();
        hallPager(activity).setCurrentItem(1);
        idle();
        PullToRefreshGridView grid = child(activity, ExcellentFragment.class).excellentXgridview;
        // In the excellent grid a room's family shows as a label, and paid rooms show the lock as
        // they do in the hot grid.
        TextView family = (TextView) cell(grid, "Mia").findViewById(R.id.tv_family);
        assertEquals(View.VISIBLE, family.getVisibility());
        assertEquals("Family 7", family.getText().toString());
        assertEquals(View.VISIBLE, cell(grid, "Leo").findViewById(R.id.iv_lock).getVisibility());
        // a cell that showed a family, reused for the ad, shows none
        GridView cells = grid.getRefreshableView();
        // getView is called for the ad's position with a family cell passed as convertView, as the
        // grid does when it recycles cells. The family label must be hidden again for the ad.
        View reused = cells.getAdapter().getView(cells.getPositionForView(cell(grid, "--")), cell(grid, "Mia"), cells);
        assertEquals(View.GONE, reused.findViewById(R.id.tv_family).getVisibility());
        // The ad's shortcut opens its link with ACTION_VIEW instead of opening a room.
        cell(grid, "--").findViewById(R.id.live_shortcut).performClick();
        Intent ad = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://www.youchat.example/ad", ad.getDataString());
    }

    // A free room
    @Test
    public void aFreeRoomOpensTheRoom() {
        MainActivity activity = start();
        // A free room starts WatchLiveActivity straight away, passing the room id, owner id,
        // stream address and friend flag as string extras.
        cell(child(activity, HotFragment.class).xGridView, "Mia").findViewById(R.id.live_shortcut).performClick();
        Intent watch = nextStarted(activity);
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("room-1", watch.getStringExtra("roomid"));
        assertEquals("1", watch.getStringExtra("id"));
        assertEquals("10002", watch.getStringExtra("uid"));
        assertEquals("rtmp://live.youchat.example/1", watch.getStringExtra("rtmpurl"));
        assertEquals("1", watch.getStringExtra("friend"));
        cell(child(activity, HotFragment.class).xGridView, "Nova").findViewById(R.id.live_shortcut).performClick();
        // The friend flag differs between rooms: "1" for the first room, "0" for this one.
        assertEquals("0", nextStarted(activity).getStringExtra("friend"));
    }

    // A paid room
    @Test
    public void aPaidRoomShowsItsCardFollowsAndEnters() {
        MainActivity activity = start();
        // A paid room opens a popup card instead of the room. idle() lets the card fill in its
        // follow state.
        cell(child(activity, HotFragment.class).xGridView, "Leo").findViewById(R.id.live_shortcut).performClick();
        idle();
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Leo", ((TextView) card.findViewById(R.id.tv_pay_nickname)).getText().toString());
        assertEquals("Entry costs 100 diamonds", ((TextView) card.findViewById(R.id.tv_pay_cost)).getText().toString());
        TextView follow = (TextView) card.findViewById(R.id.tv_pay_follow);
        assertEquals(activity.getString(R.string.live_pay_follow), follow.getText().toString());
        // Following from the card changes its label and adds 10003 to 10001's follows on the
        // server.
        follow.performClick();
        idle();
        assertEquals(activity.getString(R.string.live_pay_followed), follow.getText().toString());
        assertTrue(server.state().getAsJsonObject("follows").getAsJsonArray("10001").toString().contains("10003"));
        // The entry button then starts the room with its roomid.
        card.findViewById(R.id.btn_pay_entry).performClick();
        assertEquals("room-2", nextStarted(activity).getStringExtra("roomid"));
    }

    @Test
    public void theCardTellsFollowStatesAndEntryChecksTheDiamonds() {
        MainActivity activity = start();
        // Rooms are built from JSON and handed to mainWatchLive. live_type 1 marks a paid room, so
        // each call shows the card.
        activity.mainWatchLive(json("{id:'1',roomid:'room-1',uid:'10002',nickname:'Mia',ext:{live_type:1,live_cost:5}}"));
        idle();
        TextView follow = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pay_follow);
        assertEquals(activity.getString(R.string.live_pay_followed), follow.getText().toString());
        // With the follows removed, the follow lookup fails and the card hides its follow label.
        server.state().remove("follows");
        activity.mainWatchLive(json("{id:'2',roomid:'room-2',uid:'10003',nickname:'Leo',ext:{live_type:1,live_cost:100}}"));
        idle();
        assertEquals(View.GONE, follow.getVisibility());

        // entryLiveRoom enters the room last shown on the card, room-2 costing 100. The default
        // user is refused with the error toast and nothing starts.
        activity.entryLiveRoom("0");
        idle();
        assertEquals(activity.getString(R.string.tip_watch_prilive_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        // With 5000 diamonds the entry goes through, and the cost is taken from both the stored
        // user and the server: 5000 - 100 = 4900.
        server.userByUid("10002").addProperty("diamond", "5000"); // the test's own top-up
        signIn("10002");
        activity.entryLiveRoom("0");
        idle();
        assertEquals("room-2", nextStarted(activity).getStringExtra("roomid"));
        assertEquals("4900", new RealmHelper().get(UserInfo.class).getDiamond());
        assertEquals("4900", server.userByUid("10002").get("diamond").getAsString());
    }

    private static com.zennetro.kay.youchat.bean.main.LiveRoom json(String room) {
        // Gson's fromJson(String) reads leniently, so the single-quoted values and unquoted names
        // above parse.
        return new com.google.gson.Gson().fromJson(room, com.zennetro.kay.youchat.bean.main.LiveRoom.class);
    }

    // NoticeActivity
    private NoticeActivity notice(String id, String liveType) {
        // Builds the extras a live notification carries. live_type "0" is a free room and "1" a
        // paid one at live_cost 100.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("notification", 1).putExtra("id", id).putExtra("roomid", "room-" + id)
                .putExtra("uid", "10002").putExtra("text", "Mia is live").putExtra("nickname", "Mia")
                .putExtra("live_type", liveType).putExtra("live_cost", "100");
        return launch(NoticeActivity.class, intent).get();
    }

    @Test
    public void aNoticeOpensItsRoomOrTheDiamondsCheckOrFinishes() {
        NoticeActivity activity = notice("1", "0");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Mia is live", ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        // Confirming a free room's notice starts the room marked fromNotice and finishes the
        // notice screen.
        click(prompt.findViewById(R.id.btn_pos));
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals("room-1", watch.getStringExtra("roomid"));
        assertTrue(watch.getBooleanExtra("fromNotice", false));
        assertTrue(activity.isFinishing());

        activity = notice("2", "1");
        // Confirming a paid room's notice checks the diamonds. The default user is refused, no
        // room starts, and the screen still finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        assertEquals(activity.getString(R.string.tip_watch_prilive_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        activity = notice("1", "0");
        // Declining finishes the screen without starting anything.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    // Notice banner
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerShowsTheNoticeImagesAndOpensTheirPages() throws Exception {
        for (com.google.gson.JsonElement n : server.state().getAsJsonArray("notices")) {
            // Every notice image is replaced by a red picture, and native graphics mode lets the
            // loaded bitmap's pixels be read back.
            n.getAsJsonObject().addProperty("img", picture(Color.RED));
        }
        MainActivity activity = start();
        ViewPager banner = (ViewPager) child(activity, HotFragment.class).getView().findViewById(R.id.hot_notice_pager);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ImageView image = (ImageView) banner.getChildAt(0).findViewById(R.id.notice_image);
        // The image arrives after start(), so await polls until the centre pixel is red.
        await(() -> centre(image) == Color.RED);
        // Tapping the image opens its notice page in XWebViewActivity, passing the notice's url
        // extra.
        image.performClick();
        Intent page = nextStarted(activity);
        assertEquals(XWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.youchat.example/notice/1", page.getStringExtra("url"));
    }

    // Bus messages
    @Test
    public void busMessagesToastAndShowDialogs() {
        MainActivity activity = start();
        Bus bus = EventBus2.getInstance();
        // Each of these messages only toasts. private_msg_level reads its level from preferences
        // when the message arrives, 5 here.
        bus.post("show_tip_text_return", "");
        idle();
        assertEquals(activity.getString(R.string.tip_text_return), ShadowToast.getTextOfLatestToast());
        bus.post("msg_too_fase", "");
        idle();
        assertEquals(activity.getString(R.string.send_too_fast), ShadowToast.getTextOfLatestToast());
        PreferenceUtil.putString(activity, "private_msg_level", "5");
        bus.post("private_msg_level", "");
        idle();
        assertEquals("Private messages open at level 5", ShadowToast.getTextOfLatestToast());
        bus.post("private_msg_num", "");
        idle();
        assertEquals(activity.getString(R.string.private_chat_times), ShadowToast.getTextOfLatestToast());

        // The admin dialog is shown once and then reused: a second message replaces its text
        // instead of stacking a new dialog.
        bus.post("admin_private_chat", "Hello from the team");
        idle();
        AlertDialog admin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello from the team", shadowOf(admin).getMessage().toString());
        bus.post("admin_private_chat", "Second word");
        idle();
        assertEquals(admin, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Second word", shadowOf(admin).getMessage().toString());
        admin.dismiss();

        // The kick-off dialog cannot be cancelled and ignores later posts, keeping its first text.
        // Its positive button clears the stored user and starts LoginActivity through the
        // application.
        bus.post("neteasekickoff", "Signed in elsewhere");
        idle();
        AlertDialog kick = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(kick).isCancelable());
        bus.post("neteasekickoff", "Again");
        idle();
        assertEquals(kick, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Signed in elsewhere", shadowOf(kick).getMessage().toString());
        kick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(new RealmHelper().get(UserInfo.class));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void momentCountShowsTheTabLabelAndMyPublishOpensTheFollowTab() {
        MainActivity activity = start();
        Bus bus = EventBus2.getInstance();
        // AdminMsg's second value acts as the count: 3 shows the tab label and 0 hides it.
        bus.post("monment_message_number", new AdminMsg("1", "3"));
        idle();
        assertEquals(View.VISIBLE, activity.tab_new_msg_label.getVisibility());
        bus.post("monment_message_number", new AdminMsg("1", "0"));
        idle();
        assertEquals(View.GONE, activity.tab_new_msg_label.getVisibility());

        activity.findViewById(R.id.ll_follow).performClick();
        idle();
        activity.findViewById(R.id.ll_hall).performClick();
        idle();
        // Sent while the hall is shown, goto_my_publish switches to the follow tab and selects its
        // entry.
        bus.post("goto_my_publish", "{\"page\":\"1\",\"live\":[],\"group\":[]}");
        idle();
        assertFalse(activity.findFragment(FollowFragment.class).isHidden());
        assertTrue(activity.tv_follow.isSelected());
    }

    // Update
    @Test
    public void aNewerClientOpensTheUpdateDialogWhoseProgressFollowsTheDownload() throws Exception {
        // version_code 2 and version 1.1 make start() open the update dialog, and the url serves a
        // picture's bytes as the download.
        server.state().getAsJsonObject("client").addProperty("version_code", 2);
        server.state().getAsJsonObject("client").addProperty("version", "1.1");
        server.state().getAsJsonObject("client").addProperty("url", picture(Color.RED));
        MainActivity activity = start();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Version 1.1 is out", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        click(update.findViewById(R.id.btn_update));
        // Each check advances the clock by 10 ms until the installer start is queued. peek leaves
        // it in the queue for the read below.
        await(() -> {
            advance(10);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // When the download ends, the bar and label read 100, and the file sits in the cache
        // directory named after the version.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_update)).getProgress());
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_update_progress)).getText().toString());
        assertTrue(new File(activity.getCacheDir(), "youchat-1.1.apk").length() > 0);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The installer gets a content URI from the app's file provider for that file rather than
        // a file path.
        assertEquals("content://com.zennetro.kay.youchat.fileprovider/update/youchat-1.1.apk", installer.getDataString());
    }

    @Test
    public void noDialogWhenTheClientIsCurrent() {
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Customer service notification
    @Test
    public void aCustomerServiceNotificationOpensTheServiceAndClearsTheIntent() {
        ActivityController<MainActivity> controller = launch(MainActivity.class, launcher());
        // newIntent hands the running activity a customer-service notification extra.
        // ServiceActivity is started through the application with the notification source text.
        controller.newIntent(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "x"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals(controller.get().getString(R.string.help_serices_from_noti), service.getStringExtra(ServiceActivity.EXTRA_SOURCE));
        // The extra is removed from the activity's intent once it has been handled.
        assertFalse(controller.get().getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"));
    }
}
